/*
 * Carries no data; only the change argument is passed on to BaseEB.
 */
package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;

public class OnWebSocketServiceCreateEB extends BaseEB {
    public OnWebSocketServiceCreateEB(boolean change) {
        super(change);
    }
}
