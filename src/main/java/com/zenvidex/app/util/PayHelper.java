package com.zenvidex.app.util;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.response.bill.AccountPay;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.shopcar.PayResultActivity;

/**
 * Settles an order whose total is zero from the account, without the pay screen, and then shows
 * the pay result.
 */
public class PayHelper {
    private final BaseActivity activity;

    public PayHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The account pay call takes no package, so packageId is not sent.
     */
    public void requestBalancePay(final String money, final String orderId, final String shopId, final String skuId,
                                  String packageId, final String orderType, String sc) {
        ApiRequest2<AccountPay> request = new ApiRequest2<>(activity, new CallbackObserver<AccountPay>() {
            @Override
            public void onNext(AccountPay data) {
                if (data != null) {
                    ToastUtil.showAppToast("支付成功");
                    activity.startActivity(PayResultActivity.newIntent(activity, money, orderId, orderType, "O", false,
                            shopId, skuId, "", data.sc));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        ApiClient.getInstance().submitAccountPay(request, "O", shopId, orderId, money, "", "0", "", "0", "", "", sc);
    }
}
