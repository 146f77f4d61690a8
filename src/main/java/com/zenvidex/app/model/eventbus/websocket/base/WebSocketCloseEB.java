package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;

/**
 * Asks WebSocketService to close the connection under key.
 */
public class WebSocketCloseEB extends BaseEB {
    private final String key;

    public WebSocketCloseEB(boolean change, String key) {
        super(change);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
