/*
 * Outgoing WebSocket message with a generic payload, serialised to JSON before it is sent.
 */
package com.zenvidex.app.model.websocket;

import com.zenvidex.app.model.response.user.User1;

/**
 * socket发送消息的模型
 */
public class WebSocketSendMessageBean<T> extends WebSocketBaseBean {

    public T data;
    public User1 user;

    /**
     * Leaves user null. Use the four-argument constructor when the message must carry the sender.
     */
    public WebSocketSendMessageBean(String cmd, T data, String msg) {
        this.cmd = cmd;
        this.data = data;
        this.msg = msg;
    }

    public WebSocketSendMessageBean(String cmd, T data, String msg, User1 user) {
        this.cmd = cmd;
        this.data = data;
        this.msg = msg;
        this.user = user;
    }
}
