/*
 * Reports a closed connection. key names which connection closed, in the same way WebSocketCloseEB
 * names the connection to close, and the fields are public and final.
 */
package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;

public class OnWebSocketClosedEB extends BaseEB {
    /**
     * True when the server closed the connection.
     */
    public final boolean remote;
    public final String key;

    public OnWebSocketClosedEB(boolean change, boolean remote, String key) {
        super(change);
        this.remote = remote;
        this.key = key;
    }
}
