// Stand-in for the ChinaUMS unify-pay SDK's UnifyPayPlugin (com.chinaums.pppay.unify): a payment service, not rebuilt; it answers unpaid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hands payments to the unify-pay service. No such service is reached here, so every payment
 * ends unpaid: the listener hears a result code other than "0000", after the caller returns.
 */
public class UnifyPayPlugin {

    /** The code for a payment that was not made. */
    public static final String RESULT_NOT_PAID = "1000";

    private static UnifyPayPlugin instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        answerNotPaid("channel " + request.payChannel + ": payment not made");
    }

    /** WeChat's answer for a payment goes here; the payment still counts as not made. */
    public WXPayResultListener getWXListener() {
        return new WXPayResultListener() {
            @Override
            public void onResponse(Context context, BaseResp resp) {
                answerNotPaid("WeChat response " + resp.errCode + ": payment not made");
            }
        };
    }

    private void answerNotPaid(final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(RESULT_NOT_PAID, info);
                }
            }
        });
    }
}
