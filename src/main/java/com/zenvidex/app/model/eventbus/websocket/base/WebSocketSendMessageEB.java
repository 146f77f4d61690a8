/*
 * Pairs a connection key with the message bean to send on it, and both fields are final.
 * createWebSocketMessageEB builds the bean from cmd, data and msg and always passes true as the
 * change argument, so a caller that needs false must use the constructor.
 */
package com.zenvidex.app.model.eventbus.websocket.base;

import com.zenvidex.app.model.eventbus.BaseEB;
import com.zenvidex.app.model.websocket.WebSocketSendMessageBean;

/**
 * Asks WebSocketService to send messageBean as JSON on the connection under websocketKey.
 */
public class WebSocketSendMessageEB extends BaseEB {
    private final String websocketKey;
    private final WebSocketSendMessageBean<String> messageBean;

    public WebSocketSendMessageEB(boolean change, String websocketKey, WebSocketSendMessageBean<String> messageBean) {
        super(change);
        this.websocketKey = websocketKey;
        this.messageBean = messageBean;
    }

    public static WebSocketSendMessageEB createWebSocketMessageEB(String websocketKey, String cmd, String data, String msg) {
        return new WebSocketSendMessageEB(true, websocketKey, new WebSocketSendMessageBean<>(cmd, data, msg));
    }

    public String getWebsocketKey() {
        return websocketKey;
    }

    public WebSocketSendMessageBean<String> getMessageBean() {
        return messageBean;
    }
}
