/*
 * Backs a quick-purchase screen. setActivity reads the sku, shop and sales ids and the source code
 * from the starting Intent. loadPurchase fetches the purchase data with them and fills the sales
 * shop, shipping address and buy-qualified flag. The submit listener builds an order payload from
 * that response and posts it, and on a returned bill it opens the payment screen and finishes the
 * current one. setActivity must run before loadPurchase and before any click, because the
 * listeners and requests use the stored activity and source code.
 */
package com.zenvidex.app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.janmart.jianmate.viewmodel.base.BaseViewModel;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.model.response.market.QuickProductPurchase;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.personal.address.MyAddressListActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreStoredGoodsViewModel extends BaseViewModel {
    /**
     * Holds the last response of loadPurchase. submitOrder and updateBuyQualified both read it and
     * stop early while it, its product or its SKU list is missing.
     */
    public MutableLiveData<QuickProductPurchase> purchaseLiveData = new MutableLiveData<>();
    public ObservableField<QuickProductPurchase.SalesShop> salesShop = new ObservableField<>();
    public ObservableField<Address.AddressBean> address = new ObservableField<>();
    public ObservableBoolean buyQualified = new ObservableBoolean(false);

    private Activity activity;
    public String skuId;
    public String shopId;
    public String salesId;

    /**
     * Passes the current shipping id, or "" when no address is chosen, plus the source code. The
     * intent is started through CommonHelper.startActivityIfLoggedIn.
     */
    public View.OnClickListener addressClickListener = view -> {
        Intent intent = MyAddressListActivity.createIntent(activity, address.get() == null ? "" : address.get().shipping_id, true, this.sourceCode);
        CommonHelper.startActivityIfLoggedIn(activity, intent);
    };

    public View.OnClickListener submitClickListener = view -> onSubmitClicked();

    public PreStoredGoodsViewModel(Application application) {
        super(application);
    }

    /** Binds the screen and takes what it was started with (PreStoredGoodsActivity.newIntent). */
    @Override
    public void setActivity(BaseActivity activity) {
        super.setActivity(activity);
        this.activity = activity;
        // A missing extra leaves its id null, and loadPurchase sends it as it is.
        skuId = activity.getIntent().getStringExtra("sku_id");
        shopId = activity.getIntent().getStringExtra("shop_id");
        salesId = activity.getIntent().getStringExtra("sales_id");
        sourceCode = activity.getSourceCode();
    }

    /**
     * Sends one shop object in the array, or an empty array "[]" when the response has no shop.
     * The shipping id, order_type and sc go with it. A JSONException is only printed and nothing
     * is sent.
     */
    private void submitOrder() {
        try {
            JSONArray shopInfo = new JSONArray();
            if (purchaseLiveData.getValue() == null || purchaseLiveData.getValue().prod == null || !CheckUtil.isListNotEmpty(purchaseLiveData.getValue().prod.prod_sku)) {
                return;
            }
            {
                MarketShop shop = purchaseLiveData.getValue().shop;

                StringBuilder sku_ids = new StringBuilder();

                if (shop != null) {

                    JSONObject jsonObject = new JSONObject();
                    // An empty shop_id is sent as "" but an empty refund_id as "0". Coupon,
                    // booking and repay are fixed at zero.
                    jsonObject.put("shop_id", shop != null && CheckUtil.isStringNotEmpty(shop.shop_id) ? shop.shop_id : "");
                    jsonObject.put("coupon_id", "0");
                    jsonObject.put("discount", 0);
                    jsonObject.put("booking_id", "0");
                    jsonObject.put("booking_price", 0);
                    jsonObject.put("refund_id", shop != null && CheckUtil.isStringNotEmpty(shop.refund_id) ? shop.refund_id : "0");
                    jsonObject.put("repay", 0);

                    if (shop != null && CheckUtil.isStringNotEmpty(shop.mark)) {
                        jsonObject.put("remark", shop.mark);
                    } else {
                        jsonObject.put("remark", "");
                    }
                    // Sales ids come from the response's sales_shop, not from the salesId extra.
                    // Without a sales shop, both are sent empty.
                    if (purchaseLiveData.getValue().sales_shop != null) {
                        jsonObject.put("sales_id", CheckUtil.isStringNotEmpty(purchaseLiveData.getValue().sales_shop.sales_id) ? purchaseLiveData.getValue().sales_shop.sales_id : "");
                        jsonObject.put("sales_shop_id", CheckUtil.isStringNotEmpty(purchaseLiveData.getValue().sales_shop.sales_shop_id) ? purchaseLiveData.getValue().sales_shop.sales_shop_id : "");
                    } else {
                        jsonObject.put("sales_id", "");
                        jsonObject.put("sales_shop_id", "");
                    }

                    JSONArray skuJSONArray = new JSONArray();
                    // Each SKU is sent with quantity 1 and size 1.
                    for (ProductSku sku : purchaseLiveData.getValue().prod.prod_sku) {
                        JSONObject skuJSONObject = new JSONObject();
                        skuJSONObject.put("prod_id", purchaseLiveData.getValue().prod.prod_id);
                        skuJSONObject.put("sku_id", sku.sku_id);
                        sku_ids.append(sku.sku_id);
                        sku_ids.append(",");
                        skuJSONObject.put("quantity", 1);
                        skuJSONObject.put("price", sku.price);
                        skuJSONObject.put("size", 1);

                        skuJSONArray.put(skuJSONObject);
                    }
                    // sku_ids is comma-joined with a trailing comma, which is cut here. For
                    // example, SKUs 11 and 12 give "11,12," and then "11,12". The length check
                    // keeps an empty builder from being trimmed.
                    if (sku_ids.length() > 0)
                        sku_ids.delete(sku_ids.length() - 1, sku_ids.length());
                    jsonObject.put("sku", skuJSONArray);
                    shopInfo.put(jsonObject);
                }


                // The callback captures shop and sku_ids and takes the order id from the bill's
                // first order. It starts payment and then finishes this activity.
                ApiSubscriber<Bill> apiSubscriber = new ApiSubscriber<Bill>(activity) {
                    @Override
                    public void onNext(Bill bill) {
                        if (bill != null) {
                            activity.startActivity(PayActivity.buildPayIntent(activity, "O", bill.total_price, bill.order.get(0).order_id, purchaseLiveData.getValue().order_type, shop != null && CheckUtil.isStringNotEmpty(shop.shop_id) ? shop.shop_id : "", sku_ids.toString(), purchaseLiveData.getValue().sc, false, ""));
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                };
                ApiRequest2 apiRequest2 = new ApiRequest2<>((BaseActivity) activity, apiSubscriber);
                // The shipping id is "" when no address is set.
                ApiClient.getInstance().submitOrderWithShipping(apiRequest2, address.get() != null ? address.get().shipping_id : "", shopInfo.toString(), "", "", purchaseLiveData.getValue().order_type, "", "", "0", purchaseLiveData.getValue().sc);
                addSubscription(apiRequest2);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onSubmitClicked() {
        submitOrder();
    }

    /**
     * Only the first SKU decides, and its buy_qualified must be exactly "1". No response, no
     * product, an empty SKU list or a null first SKU all give false.
     */
    public void updateBuyQualified() {
        if (purchaseLiveData.getValue() == null || purchaseLiveData.getValue().prod == null || !CheckUtil.isListNotEmpty(purchaseLiveData.getValue().prod.prod_sku)) {
            buyQualified.set(false);
            return;
        }
        ProductSku productSku = purchaseLiveData.getValue().prod.prod_sku.get(0);
        if (productSku == null) {
            buyQualified.set(false);
            return;
        }

        if ("1".equals(productSku.buy_qualified)) {
            buyQualified.set(true);
        } else {
            buyQualified.set(false);
        }
    }

    /**
     * skuId, shopId and salesId must be set before this is called. sourceCode is sent as it
     * currently stands.
     */
    public void loadPurchase() {
        ApiSubscriber<QuickProductPurchase> apiSubscriber = new ApiSubscriber<QuickProductPurchase>(activity) {
            @Override
            public void onNext(QuickProductPurchase qpp) {
                // LiveData.setValue must run on the main thread, so this callback has to be
                // delivered there.
                purchaseLiveData.setValue(qpp);
                salesShop.set(qpp.sales_shop);


                // An address is kept only when shipping has both an id and address text. It
                // becomes an AddressBean by serialising to JSON and parsing back through DataUtil.
                if (qpp.shipping != null && CheckUtil.isStringNotEmpty(qpp.shipping.shipping_id) && CheckUtil.isStringNotEmpty(qpp.shipping.address)) {
                    address.set(DataUtil.fromJson(DataUtil.toJson(qpp.shipping), Address.AddressBean.class));
                } else {
                    address.set(null);
                }
                // Recomputed after every load so the flag follows the new SKU data.
                updateBuyQualified();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest<>(apiSubscriber);
        ApiClient.getInstance().fetchQuickPurchase(request, skuId, shopId, salesId, sourceCode);
        addSubscription(request);
    }

    /**
     * Null until setActivity sets it. The address list intent and the purchase request both use
     * it.
     */
    private String sourceCode;
}
