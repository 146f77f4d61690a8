/*
 * Shows a shop's coupons in a sheet anchored to the bottom of the screen and lets the user claim
 * them. initView reads the shop id, coupon JSON and sku id from the launching Intent. With a shop
 * id, the list is fetched through loadCoupons and drawn by showCoupons; without one, the JSON
 * passed in is drawn by showLocalCoupons. Each row is built by createCouponView and
 * bindCouponView. A tap on an unclaimed row calls the static receiveCoupon, which updates that
 * row's status and posts the whole list, with the claimed entry marked, as ShopCouponEB on
 * EventBus.
 */
package com.zenvidex.app.view.activity.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.eventbus.ShopCouponEB;
import com.zenvidex.app.model.eventbus.ShopDetailEB;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.SpanTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailCouponActivity extends BaseActivity {
    private TextView titleView;

    /**
     * These are the beans behind the rows on screen. receiveCoupon sets received on these same
     * objects, so showCoupons points this field at the fetched beans to keep the rows and the list
     * matched.
     */
    private List<Coupon.CouponBean> coupons;

    private String couponShopJson;
    private String shopId;
    private String skuId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_coupon;
    }

    @Override
    protected void initView() {
        setupWindow();

        titleView = findViewById(R.id.goods_coupon_title);
        // Tapping the title closes the sheet through the overridden finish(), so the custom exit
        // animation still plays.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shopId = getIntent().getStringExtra("shop_id");
        couponShopJson = getIntent().getStringExtra("coupon_shop");
        skuId = getIntent().getStringExtra("sku_id");

        // Parsed even when the list will come from the server; showCoupons then replaces it with
        // the fetched list, which each row's click handler passes to receiveCoupon.
        coupons = DataUtil.<Coupon.CouponBean>parseList(
                couponShopJson,
                new TypeToken<List<Coupon.CouponBean>>() {
                }.getType());

        // For example, createIntent(ctx, "12", json) fetches the list for shop 12. A null or empty
        // shop id renders the JSON from the Intent directly instead.
        if (CheckUtil.isStringNotEmpty(shopId)) {
            loadCoupons();
        } else {
            showLocalCoupons(coupons);
        }
    }

    private void loadCoupons() {
        // A null response is dropped. showCoupons also ignores an empty coupon_list, so in both
        // cases no rows are added.
        ApiRequest<Coupon> request = new ApiRequest<Coupon>(new CallbackObserver<Coupon>() {
            @Override
            public void onNext(Coupon coupon) {
                if (coupon != null) {
                    showCoupons(coupon);
                }
            }

            // Errors are swallowed here: nothing is rendered, and the JSON parsed in initView is
            // not drawn in its place.
            @Override
            public void onError(Throwable e) {
            }
        });
        // An empty string is passed as the third argument. The request is then added to
        // compositeDisposable, where it is tracked with the activity's other subscriptions.
        ApiClient.getInstance().fetchCoupons(request, shopId, "");
        compositeDisposable.add(request);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // A non-empty sku id, which only createSkuIntent supplies, makes the sheet close itself
        // and post ShopDetailEB(true, skuId) instead of staying open.
        if (CheckUtil.isStringNotEmpty(skuId)) {
            finish();
            EventBus.getDefault().post(new ShopDetailEB(true, skuId));
        }
    }

    /**
     * Turns the window into a bottom sheet: full width, content height and gravity BOTTOM. The
     * bottom padding equals the navigation bar height so rows are not drawn under the bar.
     */
    private void setupWindow() {
        Window window = this.getWindow();// 获得Window对象

        window.getDecorView().setPadding(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));

        WindowManager.LayoutParams lp = window.getAttributes();// 获得布局设置对象
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;// 底部
        window.setAttributes(lp);
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish(), so every way of closing uses
        // these two animations: the title tap, loadData and the system.
        super.finish();
        overridePendingTransition(R.anim.push_no_out_from_bottom, R.anim.push_out_from_top);
    }

    @SuppressLint("NewApi")
    private void showCoupons(Coupon coupon) {
        LinearLayout layoutList = findViewById(R.id.coupon_list);
        // Only a non-empty list changes the screen. Old rows are removed first so repeated
        // responses do not stack, and coupons is replaced so later claims mark the beans that are
        // now shown.
        if (coupon != null && coupon.coupon_list != null && coupon.coupon_list.size() > 0) {
            titleView.setText("\u5e97\u94fa\u4f18\u60e0\u5238");
            layoutList.removeAllViews();
            coupons = coupon.coupon_list;
            for (final Coupon.CouponBean bean : coupon.coupon_list) {
                layoutList.addView(createCouponView(bean));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void showLocalCoupons(List<Coupon.CouponBean> coupons) {
        LinearLayout layoutList = (LinearLayout) findViewById(R.id.coupon_list);

        titleView.setText("店铺优惠券");

        for (Coupon.CouponBean bean : coupons) {
            layoutList.addView(createCouponView(bean));
        }
    }

    private View createCouponView(final Coupon.CouponBean bean) {
        // Inflated without a parent; the row is attached only when the caller adds it to the list
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_coupon, null);

        FrameLayout readIt = view.findViewById(R.id.read_it);
        TextView lowValue = view.findViewById(R.id.low_value);
        final TextView statusView = view.findViewById(R.id.status);
        TextView useGuide = view.findViewById(R.id.use_guide);
        TextView offlineView = view.findViewById(R.id.offline);
        SpanTextView priceView = view.findViewById(R.id.coupon_value);
        bindCouponView(bean, lowValue, statusView, useGuide, offlineView, priceView);
        // Only rows with received == 0 react. receiveCoupon sets received to 1 on the matching
        // bean in coupons, which is this same object when the rows came from that list, so a tap
        // after a successful claim does nothing.
        readIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.received == 0) {
                    receiveCoupon(hostContext, statusView, bean.coupon_id, sourceCode, coupons);
                }
            }
        });
        return view;
    }

    private void bindCouponView(
            Coupon.CouponBean bean, TextView lowValue, TextView statusView,
            TextView useGuide, TextView offlineView, SpanTextView priceView) {
        // Cleared before the currency sign and amount spans are built for this bean.
        priceView.setText("");

        // Status label: received == 1 gets the claimed text and background. Otherwise the row gets
        // the claim text, with the offline background when offline == 1 and the normal one when it
        // is not.
        if (bean.received == 1) {
            statusView.setText("已领取");
            statusView.setBackground(statusView.getResources().
                    getDrawable(R.drawable.coupon_status_get));
        } else {
            if (bean.offline == 1) {
                statusView.setBackground(statusView.getResources().
                        getDrawable(R.drawable.coupon_status_offline));
            } else {
                statusView.setBackground(statusView.getResources().
                        getDrawable(R.drawable.coupon_status_bg));
            }
            statusView.setText("立即领取");
        }

        // The price is a bold currency sign at size 12 followed by a bold amount at size 23.
        // Offline coupons show offlineView and use spilth_line_70; others hide it and use red.
        // Example: discount 20 is drawn as ¥20.
        if (bean.offline == 1) {
            offlineView.setVisibility(View.VISIBLE);
            SpanTextView.SpanBuilder spanBuilder = priceView.newSpanBuilder("¥");
            spanBuilder.setBold(Typeface.BOLD);
            spanBuilder.setColor(getResources().getColor(R.color.spilth_line_70));
            spanBuilder.setAbsoluteSizeFlagged(12, true);
            spanBuilder.build();
            SpanTextView.SpanBuilder amountSpanBuilder = priceView.newSpanBuilder(bean.discount + "");
            amountSpanBuilder.setBold(Typeface.BOLD);
            amountSpanBuilder.setAbsoluteSizeFlagged(23, true);
            amountSpanBuilder.setColor(getResources().getColor(R.color.spilth_line_70));
            amountSpanBuilder.build();
        } else {
            offlineView.setVisibility(View.GONE);
            SpanTextView.SpanBuilder spanBuilder = priceView.newSpanBuilder("¥");
            spanBuilder.setBold(Typeface.BOLD);
            spanBuilder.setColor(getResources().getColor(R.color.red));
            spanBuilder.setAbsoluteSizeFlagged(12, true);
            spanBuilder.build();
            SpanTextView.SpanBuilder amountSpanBuilder = priceView.newSpanBuilder(bean.discount + "");
            amountSpanBuilder.setBold(Typeface.BOLD);
            amountSpanBuilder.setAbsoluteSizeFlagged(23, true);
            amountSpanBuilder.setColor(getResources().getColor(R.color.red));
            amountSpanBuilder.build();
        }
        lowValue.setText(Coupon.CouponBean.getStartTime(bean));
        useGuide.setText(Coupon.CouponBean.getShopCoupon(bean));
    }

    /**
     * Static, so it can be called from other screens. The context is cast to BaseActivity, so it
     * must be one; its compositeDisposable tracks the request. statusView and coupons are only
     * touched after the call succeeds.
     */
    public static void receiveCoupon(
            Context context, final TextView statusView,
            final String couponId, String sc, final List<Coupon.CouponBean> coupons
    ) {
        final BaseActivity activity = (BaseActivity) context;
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(activity) {
            @Override
            public void onNext(Boolean ok) {
                ToastUtil.showAppToast("优惠券领取成功");
                statusView.setText("已领取");
                statusView.setBackground(statusView.getResources().
                        getDrawable(R.drawable.coupon_status_get));
                // update collects every bean in order, changed or not, so ShopCouponEB carries the
                // full list as JSON. Nothing is posted when coupons is null or empty.
                List<Coupon.CouponBean> update = new ArrayList<>();
                if (coupons != null && coupons.size() > 0) {
                    for (Coupon.CouponBean bean : coupons) {
                        if (bean.coupon_id.equals(couponId)) {
                            bean.received = 1;
                        }
                        update.add(bean);
                    }
                    EventBus.getDefault().post(new ShopCouponEB(true, DataUtil.toJsonList(update)));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<Boolean> request = new ApiRequest2<>(activity, subscriber);
        ApiClient.getInstance().getCoupon(request, couponId, sc);
        activity.compositeDisposable.add(request);
    }

    /**
     * No sku_id is set, so loadData leaves the sheet open.
     */
    public static Intent createIntent(Context context, String shopId, String json) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailCouponActivity.class);
        builder.putString("coupon_shop", json);
        builder.putString("shop_id", shopId);
        return builder.build();
    }

    /**
     * Adds sku_id, which makes loadData close the sheet and post ShopDetailEB.
     */
    public static Intent createSkuIntent(
            Context context, String shopId, String skuId, String json
    ) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailCouponActivity.class);
        builder.putString("coupon_shop", json);
        builder.putString("shop_id", shopId);
        builder.putString("sku_id", skuId);
        return builder.build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
