package com.zenvidex.app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.bill.AliPay;
import com.zenvidex.app.view.activity.BaseActivity;

public class AliPayHelper {

   private BaseActivity activity;
   private Handler handler;

   public AliPayHelper(BaseActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   // pay on a background thread and post the result to the handler
   private void payInBackground(final String orderInfo, final String bookingId) {

      Runnable payRunnable = new Runnable() {

         @Override
         public void run() {
            // construct a payment request
            com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(activity);
            // call pay interface
            String result = alipay.pay(orderInfo, true);
            // send the result back to refresh the interface
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            Bundle bundle = new Bundle();
            bundle.putString("bookingId", bookingId);
            msg.setData(bundle);
            // handler must be non-null; the message is handled on the handler's looper thread, not
            // this one.
            handler.sendMessage(msg);
         }
      };

      new Thread(payRunnable).start();
   }

   // request alipay
   public void pay(String type, String shopId, String orderIds,
                             String payMoney, String accMoney, String shippingId, String jmtcoinMoney, String jmtcoinIds,
                             String jmtcashMoney, String jmtcashIds, String accountMallId, String sc) {
      ApiSubscriber callback = new ApiSubscriber<AliPay>(activity) {
         @Override
         public void onNext(AliPay aliPay) {
            // A null response starts no payment. The booking id passed on comes from the response,
            // not from the arguments.
            if (aliPay != null) {
               payInBackground(aliPay.order_info, aliPay.booking_id);
            }
         }

         @Override
         public void onError(Throwable e) {
            super.onError(e);
         }
      };

      ApiRequest2 request = new ApiRequest2(activity, callback);
      ApiClient.getInstance().submitAliPay(request, type,
              shopId, orderIds, payMoney, accMoney, shippingId, jmtcoinMoney, jmtcoinIds, jmtcashMoney, jmtcashIds, accountMallId, sc);
      // Registered with the activity's compositeDisposable so it can be disposed along with the
      // activity's other requests.
      activity.compositeDisposable.add(request);
   }
}
