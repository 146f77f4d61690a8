package com.zenvidex.app.util;

import com.google.gson.JsonObject;
import com.zenvidex.app.model.eventbus.websocket.MyStatusChangeEB;
import com.zenvidex.app.model.eventbus.websocket.PayResultEB;
import com.zenvidex.app.model.eventbus.websocket.RefreshMessageEB;
import com.zenvidex.app.model.response.user.PersonalInfo;
import com.zenvidex.app.model.websocket.WebSocketNotifyPairData;
import com.zenvidex.app.model.websocket.WebSocketReceiveMessageBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a message from the socket server into the event that its screens wait for:
 * <ul>
 * <li>{"cmd":"order_pay","data":{"order_id":"..","success":true}}: an order's payment result,
 * sent to whoever subscribed the order (PayResultEB);</li>
 * <li>{"cmd":"notify","data":{"type":..,"value":..}}: type "S" (solution) or "M" (service) is a new
 * chat message (RefreshMessageEB); "unread_num", "coupon" (strings) and "order_num" (object of
 * counts) are the user's changed status (MyStatusChangeEB).</li>
 * </ul>
 * Anything else is logged and dropped.
 */
public class WebSocketDispatcher {

    public static void dispatchMessage(String json) {
        Object event = null;
        WebSocketReceiveMessageBean message = DataUtil.fromJson(json, WebSocketReceiveMessageBean.class);
        if (message != null && message.data != null && message.data.isJsonObject()) {
            if ("order_pay".equals(message.cmd)) {
                JsonObject data = message.data.getAsJsonObject();
                event = new PayResultEB(true, DataUtil.getStringSafe(data, "order_id"), DataUtil.getBooleanSafe(data, "success"));
            } else if ("notify".equals(message.cmd)) {
                event = notifyEvent(DataUtil.fromJson(message.data.toString(), WebSocketNotifyPairData.class));
            }
        }
        if (event != null) {
            EventBus.getDefault().post(event);
        } else {
            Logger.logInfo("websocket message dropped: " + json);
        }
    }

    private static Object notifyEvent(WebSocketNotifyPairData pair) {
        if (pair == null || pair.type == null) {
            return null;
        }
        if ("S".equals(pair.type) || "M".equals(pair.type)) {
            return new RefreshMessageEB(true, pair.type);
        }
        if (pair.value == null || pair.value.isJsonNull()) {
            return null;
        }
        MyStatusChangeEB status = new MyStatusChangeEB(true);
        switch (pair.type) {
            case "unread_num":
                status.unread_num = pair.value.getAsString();
                return status;
            case "coupon":
                status.coupon = pair.value.getAsString();
                return status;
            case "order_num":
                status.order_num = DataUtil.fromJson(pair.value.toString(), PersonalInfo.Order_num.class);
                return status;
            default:
                return null;
        }
    }
}
