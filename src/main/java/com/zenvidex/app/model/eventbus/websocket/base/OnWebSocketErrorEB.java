/*
 * Reports an error on the connection under key, a public final field set once.
 */
package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;

public class OnWebSocketErrorEB extends BaseEB {
    public final String key;

    public OnWebSocketErrorEB(boolean change, String key) {
        super(change);
        this.key = key;
    }
}
