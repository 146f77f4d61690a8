package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;

/**
 * Asks WebSocketService to open a connection under key; an empty url takes the default one.
 */
public class WebSocketOpenEB extends BaseEB {
    private final String key;
    private final String websocketUrl;

    public WebSocketOpenEB(boolean change, String key, String websocketUrl) {
        super(change);
        this.key = key;
        this.websocketUrl = websocketUrl;
    }

    public String getKey() {
        return key;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }
}
