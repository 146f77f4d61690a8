/*
 * Shows one coupon for a shop and lets the user claim or use it. initData reads the coupon id and
 * shop code from the intent and fetches the detail. A coupon whose status is "V" is drawn as a
 * card by bindCoupon, and any other status shows the server's prompt instead. The card's main
 * button claims an unreceived coupon through receiveCoupon, which then reloads the detail so the
 * card is redrawn; on a received coupon it leads to the shop selection or categories. The views
 * must be bound before a response arrives, since every callback writes to them.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.user.CouponDetail;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.market.GoodCategoryActivity;
import com.zenvidex.app.view.fragment.personal.SelectCouponShopDialogFragment;

import java.util.List;

/**
 * 优惠券详情
 */
public class CouponActivity extends BaseLoadingActivity {
    @BindView(R.id.coupon_money) TextView mCouponMoney;
    @BindView(R.id.coupon_scope) TextView mCouponScope;
    @BindView(R.id.coupon_time) TextView mCouponTime;
    @BindView(R.id.coupon_full) TextView mCouponFull;
    @BindView(R.id.coupon_btn) TextView mCouponBtn;
    @BindView(R.id.coupon_end_layout) LinearLayout mCouponEndLayout;
    @BindView(R.id.coupon_symbol) TextView mCouponSymbol;
    @BindView(R.id.coupon_desc) TextView mCouponDesc;
    @BindView(R.id.coupon_bg) LinearLayout mCouponBg;
    @BindView(R.id.coupon_layout) RelativeLayout mCouponlayout;
    @BindView(R.id.coupon_show) TextView mCouponShow;
    @BindView(R.id.coupon_showdialog) LinearLayout mCouponShowdialog;
    @BindView(R.id.linear_money) LinearLayout mLinearMoney;
    @BindView(R.id.coupon_name) TextView mCouponName;
    @BindView(R.id.strut) View mStrut;
    @BindView(R.id.coupon_btn_list) TextView mCouponBtnList;
    @BindView(R.id.coupon_offline) TextView mCouponOffline;

    /**
     * Latest detail from the server, replaced on each successful load.
     */
    private CouponDetail couponDetail;
    private String couponId;
    private String shopCode;
    /**
     * Status of a coupon that is drawn as a card; any other status, null included, goes to the end
     * layout with the server's prompt.
     */
    private String validStatus = "V";

    /**
     * The extra names "coupon" and "sc" must match the ones read in initData.
     */
    public static Intent createCouponIntent(Context context, String coupon, String sc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, CouponActivity.class);
        intentBuilder.putString("coupon", coupon);
        intentBuilder.putString("sc", sc);
        return intentBuilder.build();
    }

    private void loadCouponDetail() {
        ApiSubscriber<CouponDetail> subscriber = new ApiSubscriber<CouponDetail>(this) {
            @Override
            public void onNext(CouponDetail data) {
                // The content is shown even for a null response, which then leaves every view
                // unchanged.
                showContent();
                if (data == null) {
                    return;
                }
                couponDetail = data;
                updateTitle(couponDetail);
                if (validStatus.equals(data.coupon.status)) {
                    mCouponEndLayout.setVisibility(View.GONE);
                    mCouponBg.setVisibility(View.VISIBLE);
                    mCouponBtn.setVisibility(View.VISIBLE);
                    bindCoupon(data.coupon);
                }
                else {
                    mCouponBtn.setVisibility(View.GONE);
                    mCouponShow.setText(data.prompt);
                    mCouponEndLayout.setVisibility(View.VISIBLE);
                    mCouponBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the empty view replaces the loading view before the default error
                // handling runs.
                showEmpty();
                super.onError(e);
            }
        };
        final ApiRequest req = new ApiRequest(subscriber);
        ApiClient.getInstance().fetchCouponDetail(req, couponId, shopCode);
        compositeDisposable.add(req);
    }

    private void receiveCoupon() {
        ApiSubscriber<Boolean> apiSubscriber = new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean data) {
                //3秒后隐藏领取提示
                new HideDialogTimer(3000, 1000).start();
                // The detail is fetched again so the card reflects the claim as the server now
                // reports it.
                loadCouponDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        final ApiRequest2 req = new ApiRequest2<Boolean>(this, apiSubscriber);
        ApiClient.getInstance().getCoupon(req, couponId, shopCode);
        compositeDisposable.add(req);
    }


    /**
     * Fills the card from one coupon and wires its three buttons; the background and text colours
     * depend on offline first and then on type.
     */
    private void bindCoupon(final Coupon.CouponBean coupon) {
        // The threshold line is every + spending + way: every=1, spending "100", type "S" gives
        // "每满100可减"; every=0 with type "R" gives "满100返"; an offline coupon with spending "0"
        // gives "无使用门槛".
        String every = "每满";
        if (coupon.every == 0) {
            every = "满";
        }
        String way = "可减";
            //Text bg
            //1 线下券
            // Offline is checked first, so an offline coupon always gets bg_coupon3 and keeps "可减"
            // whatever its type. Non-offline types other than S and R get an empty way.
            if (1 == coupon.offline) {
                mCouponlayout.setBackgroundResource(R.mipmap.bg_coupon3);
                mCouponFull.setTextColor(hostContext.getResources().getColor(R.color.symbol_color));
                mCouponSymbol.setTextColor(hostContext.getResources().getColor(R.color.symbol_color));
                mCouponMoney.setTextColor(hostContext.getResources().getColor(R.color.symbol_color));
                mCouponName.setTextColor(hostContext.getResources().getColor(R.color.symbol_color));
            } else if ("S".equals(coupon.type)) {
                mCouponlayout.setBackgroundResource(R.mipmap.bg_coupon1);
                mCouponFull.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_fan));
                mCouponSymbol.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_fan));
                mCouponMoney.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_fan));
                mCouponName.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_fan));
            } else if ("R".equals(coupon.type)) {
                mCouponlayout.setBackgroundResource(R.mipmap.bg_coupon1);
                mCouponFull.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_item_fan));
                mCouponSymbol.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_item_fan));
                mCouponMoney.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_item_fan));
                mCouponName.setTextColor(hostContext.getResources().getColor(R.color.coupon_text_color_item_fan));
                way = "返";
            } else {
                way = "";
            }
            // Only offline coupons get the no-threshold text; a non-offline "S" coupon with
            // every=0 and spending "0" still reads "满0可减".
            if (1 == coupon.offline && "0".equals(coupon.spending)) {
                mCouponFull.setText("无使用门槛");

            } else {
                mCouponFull.setText(every + coupon.spending + way);
            }

            //discount 位数多的情况需要特殊处理

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Text size scales with screen width: on a 1080 px wide screen a discount of more than
            // four characters gets about 1080*130/1280 ≈ 109 px and a shorter one 165 px, each
            // converted to sp. Only the long branch installs the new WRAP_CONTENT params on
            // mLinearMoney, adding a 15 dp top margin.
            if (coupon.discount.length() > 4) {//超过4位 缩小文字
                mCouponMoney.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 130 / 1280));
                layoutParams.topMargin = DisplayUtil.dpIntToPx(15);
                mLinearMoney.setLayoutParams(layoutParams);
            } else {
                mCouponMoney.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 165 / 1080));
            }

            mCouponMoney.setText(coupon.discount);
            if (CheckUtil.isStringNotEmpty(coupon.remark)) {
                mCouponDesc.setText(coupon.remark);
                mCouponDesc.setVisibility(View.VISIBLE);
            } else {
                mCouponDesc.setVisibility(View.GONE);
            }
            mCouponDesc.setText(coupon.remark);
            mCouponScope.setText(coupon.scope);//使用范围
            mCouponTime.setText(coupon.begin_date + " ~ " + coupon.end_date);//使用时间

            // Names of more than five characters use 45/1080 of the screen width and shorter ones
            // 60/1080, i.e. 45 or 60 px on a 1080 px wide screen, converted to sp.
            if (coupon.name.length() > 5) {
                mCouponName.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 45 / 1080));
            } else {
                mCouponName.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 60 / 1080));
            }
            mCouponName.setText(coupon.name);
            //是否领取优惠
            if (coupon.received == 0) {
                // Unreceived coupons get the claim label and hide the list button. A received
                // coupon shows the list button, an offline one also shows the verification button,
                // and is_limit_sku 1 hides the main button.
                mCouponBtn.setText("领取优惠券");
                mCouponBtnList.setVisibility(View.GONE);
            } else {
                if (coupon.offline == 1 ) {
                    mCouponOffline.setVisibility(View.VISIBLE);
                } else {
                    mCouponOffline.setVisibility(View.GONE);
                }
                //是否限制Sku
                if (coupon.is_limit_sku == 1) {
                    mCouponBtn.setVisibility(View.GONE);
                    mCouponBtn.setText("查看商品");
                } else {
                    mCouponBtn.setVisibility(View.VISIBLE);
                    mCouponBtn.setText("到店逛逛");
                }
                mCouponBtnList.setVisibility(View.VISIBLE);
            }
            mCouponBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click rechecks the same fields that were bound, so for a received coupon
                    // with is_limit_sku 1 it does nothing.
                    if (coupon.received == 0) { //未领取--- 去领取
                        receiveCoupon();
                    } else if (coupon.is_limit_sku != 1) {
                        openShopSelection(DataUtil.parseIntSafe(coupon.shop_id), coupon.shop_list);
                    }
                }
            });

        mCouponBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's coupon list for the same shop code this screen was started
                // with.
                startActivity(MyCouponListActivity.createIntent(hostContext, shopCode));
            }
        });

        mCouponOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the QR screen with the user coupon id, the offline verify code and the QR
                // data of this coupon.
                hostContext.startActivity(QrcodeImageActivity.buildIntent(hostContext, "券编号", coupon.user_coupon_id, coupon.offline_verify_code, coupon.offline_verify_qrcode));
            }
        });
    }

    /**
     * A non-empty shop list opens a dialog to pick one of its shops; a null or empty list goes
     * straight to the category screen for shopCode. hostContext must be a BaseActivity, because
     * its fragment manager shows the dialog.
     */
    private void openShopSelection(int shopId, List<Coupon.ShopListBean> shopList) {
        if (shopList != null && shopList.size() > 0) {
            SelectCouponShopDialogFragment.newInstance(shopList, shopCode).show(((BaseActivity) hostContext).getSupportFragmentManager(), "SelectGiftDialogFragment");
        } else {
            hostContext.startActivity(GoodCategoryActivity.newIntent(hostContext, shopCode));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon;
    }
    @Override
    protected int getExtraLayoutId() {
        return R.layout.loading_dialog_title;
    }
    @Override
    protected void onContentInflated() {

    }
    @Override
    protected void initData() {
        // Extras written by createCouponIntent.
        couponId = getIntent().getStringExtra("coupon");
        shopCode = getIntent().getStringExtra("sc");
        loadCouponDetail();

    }

    @Override
    protected void loadData() {
        // The views are bound before the reload because loadCouponDetail's callback writes to
        // them.
        ButterKnife.bind(this);
        loadCouponDetail();
    }

    @Override
    protected void setupViews() {
        ButterKnife.bind(this);
    }

    /**
     * Uses the coupon name as the title and falls back to "优惠券" when CheckUtil reports it empty;
     * couponDetail.coupon must be non-null.
     */
    public void updateTitle(CouponDetail couponDetail) {
        if (CheckUtil.isStringNotEmpty(couponDetail.coupon.name)) {
            getTitleBar().setTitle(couponDetail.coupon.name);
        } else {
            getTitleBar().setTitle("优惠券");
        }
    }

    /**
     * Only counts down to hide the claim prompt: onTick does nothing, so only the total duration
     * matters.
     */
    private class HideDialogTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总计时长
         * @param countDownInterval 间隔时间
         */
        public HideDialogTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Runs once the countdown ends, e.g. 3000 ms after receiveCoupon's success starts it.
            mCouponShowdialog.setVisibility(View.GONE);
        }
    }
}
