/*
 * Handles callbacks from the Getui push SDK and turns pass-through messages into in-app actions or
 * system notifications. Only onReceiveMessageData does real work; the other callbacks only log or
 * are empty. The payload is read as a JSON object with title, desc, msg and sc fields. The first
 * character of msg gives a type and the text from its third character on gives a body. Type, body
 * and sc then pick an intent, for MainActivity when the app is in the foreground or for
 * LoadingActivity otherwise, and NotificationHelper shows it with title and desc.
 */
package com.zenvidex.app.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.JsonUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.NotificationHelper;
import com.zenvidex.app.util.SystemUtil;
import com.zenvidex.app.view.activity.LoadingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {


    /**
     * Notification-style messages need no handling here; only pass-through messages reach
     * onReceiveMessageData.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {


        msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();

        // 反馈消息到服务器
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        // The feedback call above runs before this check, so a message with a null payload is
        // still acknowledged.
        if (payload == null) {
            Log.e("GetuiSdkDemo", "receiver payload = null");
        } else {
            // Uses the platform default charset. On Android that is UTF-8.
            String data = new String(payload);
            Logger.logDebug("onReceiveMessageData: " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Each of these values comes from JsonUtil.optString, so a missing key does not
                // throw here. Only invalid JSON reaches the catch below.
                String title = JsonUtil.optString(jsonObject, "title");
                String desc = JsonUtil.optString(jsonObject, "desc");
                String msgText = JsonUtil.optString(jsonObject, "msg");
                String sc = JsonUtil.optString(jsonObject, "sc");
                Logger.logError(String.format("title:%s\ndesc:%s\nmsg:%s", title, desc, msgText));

                // The parsed object's hash is passed as the notification id for every notification
                // shown below.
                int id = jsonObject.hashCode();
                if (CheckUtil.isStringNotEmpty(msgText)) {
                    // Example: msg "P:O123M45" gives type "P" and body "O123M45". The character at
                    // index 1 is skipped.
                    String type = msgText.substring(0, 1);
                    String body = msgText.substring(2);
                    if (SystemUtil.isAppInForeground(context)) {
                        Intent intent = MainActivity.createTypedIntent(context, type, body, sc);
                        // Type P is a payment result. While the app is in the foreground it is
                        // only logged, and no notification is shown. The intent built above goes
                        // unused in that case.
                        if ("P".equals(type)) {
                            int orderMark = body.indexOf("O");
                            int priceMark = body.indexOf("M");
                            // For body "O123M45", orderMark is 0 and priceMark is 4. That logs
                            // order "123" and price "45".
                            Logger.logInfo("银联支付结果 : 订单" + body.substring(orderMark + 1, priceMark) + " 价格: " + body.substring(priceMark + 1));
                        } else {
                            NotificationHelper.showNotification(context, intent, title, desc, id);
                        }
                    } else {
                        // In the background, type and body go to LoadingActivity instead, and sc
                        // is not passed on.
                        NotificationHelper.showNotification(context, LoadingActivity.newIntent(context, type, body), title, desc, id);
                    }
                } else {
                    // If msg is empty there is no type to route on, so the notification just opens
                    // LoadingActivity.
                    NotificationHelper.showNotification(context, new Intent(context, LoadingActivity.class), title, desc, id);
                }
            } catch (JSONException e) {
                // A payload that is not valid JSON is only printed. No notification is shown for
                // it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);
    }
}
