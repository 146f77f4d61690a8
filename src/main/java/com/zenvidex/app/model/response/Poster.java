package com.zenvidex.app.model.response;

/**
 * A generated share poster.
 */
public class Poster extends Result {
    /**
     * The poster image's URL.
     */
    public String pic;
}
