/*
 * Starts a payment in an outside payment app from a channel type and payment data, with the
 * subclass PosPayRequest holding both. For types A and W it hands the data to the unified pay
 * plugin with the matching channel code once the matching app is found installed, and otherwise
 * shows a one-button notice. For type C it reads a transaction number from the JSON data and
 * starts UnionPay payment directly, and any other type does nothing.
 */
package com.zenvidex.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.zenvidex.app.view.component.dialog.MessageDialog;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POS机调用请求
 */

public class PosRequestYL {

    protected String payData;
    protected String channelType;

    /**
     * This constructor sets the fields, and mchType becomes the channel type that startPayUI
     * branches on.
     */
    public static class PosPayRequest extends PosRequestYL {

        public PosPayRequest(String mchType, String payData) {
            this.payData = payData;
            this.channelType = mchType;
        }
    }

    public void startPayUI(final Activity activity, UnifyPayListener listener) {
        UnifyPayPlugin iUPPayPlugin = UnifyPayPlugin.getInstance(activity);
       // The listener is set before any request is sent, so it receives the result.
       iUPPayPlugin.setListener(listener);
        UnifyPayRequest payRequest = new UnifyPayRequest();
        //调用支付宝支付
        if ("A".equals(channelType)) {
            // Channel "02" goes with type A and "01" with type W; the payData string is passed on
            // unchanged.
            payRequest.payChannel = "02";
            payRequest.payData = payData;
            if (SystemUtil.isAlipayInstalled(activity)) {
               iUPPayPlugin.sendPayRequest(payRequest);
            } else {
                MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(activity);
                messageDialogBuilder.setMessage("您还未安装支付宝,请先安装");
                messageDialogBuilder.setShowNegativeButton(false);
                // The dialog has only this button, which just closes it; no request is sent in
                // this branch.
                messageDialogBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder.create().show();
            }
        } else if ("W".equals(channelType)) {
            payRequest.payChannel = "01";
            payRequest.payData = payData;
            if (SystemUtil.isWeChatInstalled(activity)) {
                Log.d("payPluginpayPlugin","调用银联");
               iUPPayPlugin.sendPayRequest(payRequest);
            } else {
                MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(activity);
                messageDialogBuilder.setMessage("您还未安装微信客户端,请先安装");
                messageDialogBuilder.setShowNegativeButton(false);
                messageDialogBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder.create().show();
            }
        } else if ("C".equals(channelType)) {
            // If payData is not JSON or has no tn, the exception is printed and startPay still
            // runs with an empty transaction number.
            String tn ="";
            try {
                JSONObject jsonObject = new JSONObject(payData);
                tn = jsonObject.getString("tn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UPPayAssistEx.startPay(activity, null, null, tn, "00");
        }
    }
}
