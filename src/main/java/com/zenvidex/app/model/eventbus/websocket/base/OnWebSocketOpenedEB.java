/*
 * Reports that the connection under key opened; key is public, final and set once.
 */
package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;

public class OnWebSocketOpenedEB extends BaseEB {
    public final String key;

    public OnWebSocketOpenedEB(boolean change, String key) {
        super(change);
        this.key = key;
    }
}
