/*
 * Common fields for WebSocket messages: a command name and a text message.
 */
package com.zenvidex.app.model.websocket;

public class WebSocketBaseBean {
    public String cmd;
    public String msg;
}
