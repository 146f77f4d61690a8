/*
 * Runs a WeChat Pay checkout. The order details go to the backend through
 * ApiClient.submitWechatPay, and the returned prepay data becomes a PayReq sent to the WeChat app.
 * prepare must run before pay, because sendPayRequest skips the WeChat request while api is null.
 * Before that request is sent, the booking id from the response is posted to the caller's Handler.
 */
package com.zenvidex.app.util;

import android.os.Handler;
import android.os.Message;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.response.bill.WechatPay;
import com.zenvidex.app.view.activity.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayHelper {
    private BaseActivity activity;
    /**
     * Null until prepare runs.
     */
    private IWXAPI api;
    /**
     * May be null, in which case no booking message is posted.
     */
    private Handler handler;

    public WechatPayHelper(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Creates the API with signature checking on and registers the app id, which must match the
     * appId written into PayReq.
     */
    public void prepare() {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void pay(String type, String shopId, String orderIds,
                                 String payMoney, String accMoney, String shippingId,
                                 String jmtcoinMoney, String jmtcoinIds, String jmtcashMoney,
                                 String jmtcashIds, String accountMallId, String sc) {
        // The backend response arrives in onNext; a null WechatPay is ignored.
        ApiRequest2<WechatPay> apiRequest = new ApiRequest2<>(activity, new CallbackObserver<WechatPay>() {

            @Override
            public void onNext(WechatPay wechatPay) {
                if (wechatPay != null) {
                    sendPayRequest(wechatPay);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        ApiClient.getInstance().submitWechatPay(apiRequest, type, shopId, orderIds,
                payMoney, accMoney, shippingId, jmtcoinMoney, jmtcoinIds, jmtcashMoney,
                jmtcashIds, accountMallId, sc);
        // Adds the request to the activity's compositeDisposable, so it is disposed together with
        // that container.
        activity.compositeDisposable.add(apiRequest);
    }

    private void sendPayRequest(final WechatPay wechatPay) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wechatPay.partnerid;
        request.prepayId = wechatPay.prepayid;
        request.timeStamp = wechatPay.timestamp;
        request.nonceStr = wechatPay.noncestr;
        // packageValue is the fixed string "Sign=WXPay"; the other fields are copied unchanged
        // from the server response.
        request.packageValue = "Sign=WXPay";
        request.sign = wechatPay.sign;

        Message msg = Message.obtain();
        // The handler gets the booking id as msg.obj, with what left at 0. It is posted before the
        // WeChat request, and even when api is null.
        msg.obj = wechatPay.booking_id;
        if (handler != null) {
            handler.sendMessage(msg);
        }

        if (api != null) {
            api.sendReq(request);
        }

    }


}
