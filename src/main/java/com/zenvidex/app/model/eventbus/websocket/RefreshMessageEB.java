package com.zenvidex.app.model.eventbus.websocket;

import com.zenvidex.app.model.eventbus.BaseEB;

/**
 * A pushed new message; type "S" is a solution message, "M" a service-center one.
 */
public class RefreshMessageEB extends BaseEB {
    private final String type;

    public RefreshMessageEB(boolean change, String type) {
        super(change);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
