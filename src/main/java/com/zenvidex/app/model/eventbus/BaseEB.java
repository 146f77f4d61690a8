package com.zenvidex.app.model.eventbus;

/**
 * EventBus event; subscribers act only when change is true.
 */
public class BaseEB {
    private final boolean change;

    public BaseEB(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
