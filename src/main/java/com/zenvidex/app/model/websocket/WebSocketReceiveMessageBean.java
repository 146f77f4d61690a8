/*
 * Incoming WebSocket message; data stays raw JSON and user is plain text.
 */
package com.zenvidex.app.model.websocket;

import com.google.gson.JsonElement;

/**
 * Socket返回的bean
 */
public class WebSocketReceiveMessageBean extends WebSocketBaseBean {
    public JsonElement data;
    public String user;
}
