package com.zenvidex.app;

/**
 * Ids of the bindable properties; the bindings name only _all, and use the other ids (listed in
 * DataBinderMapperImpl's BrIdLookup) as numbers.
 */
public class BR {
    public static final int _all = 0;
}
