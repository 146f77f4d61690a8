/*
 * One typed entry whose JSON value is left raw so it can be read according to its type.
 */
package com.zenvidex.app.model.websocket;

import com.google.gson.JsonElement;

public class WebSocketNotifyPairData {
    public String type;
    public JsonElement value;
}
