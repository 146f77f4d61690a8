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
   public void pay(String access_token, String bookingId, String p,
                             String p2, String p3, String p4, String p5, String p6,
                             String p7, String p8, String p9, String t1) {
      ApiSubscriber subscriber1 = new ApiSubscriber<AliPay>(activity) {
         @Override
         public void onNext(AliPay aliPay) {
            // A null response starts no payment. The booking id passed on comes from the response,
            // not from the bookingId argument.
            if (aliPay != null) {
               payInBackground(aliPay.order_info, aliPay.booking_id);
            }
         }

         @Override
         public void onError(Throwable e) {
            super.onError(e);
         }
      };

      ApiRequest2 apiRequest2 = new ApiRequest2(activity, subscriber1);
      ApiClient.getInstance().submitAliPay(apiRequest2, access_token,
              bookingId, p, p2, p3, p4, p5, p6, p7, p8, p9, t1);
      // Registered with the activity's compositeDisposable so it can be disposed along with the
      // activity's other requests.
      activity.compositeDisposable.add(apiRequest2);
   }
}
