/*
 * Shows a market product's details, loaded from the API by sku id and rendered in a
 * MarketGoodsDetailFragment. The factories put the sku id on the intent together with, depending
 * on the case, a pay-success sku id, a distributor id, or package flags and product data. initData
 * reads these extras plus the sales and live ones into fields, registers with EventBus and starts
 * the first load. Each successful load replaces the detail fragment and switches between the
 * content container and the empty view based on not_exists. A ShopDetailEB event or updateSkuId
 * reloads everything, while RefreshSkuEB only tells the current fragment to switch sku.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshRechargeEB;
import com.zenvidex.app.model.eventbus.RefreshSkuEB;
import com.zenvidex.app.model.eventbus.ShopDetailEB;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.personal.MyFollowListActivity;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.fragment.market.MarketGoodsDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends BaseLoadingActivity {
    //sku_id: 商品 id, package_id: 组合ID, sales_id: 促销ID, prod_data: 商品信息, sales_data: 分组信息
    private String skuId, paySuccSkuId, packageId, salesId, distributorId;
    /**
     * Assigned from getBooleanExtra with a default of false, so both are non-null once initData
     * has run.
     */
    private Boolean isPackage;
    private Boolean isSales;
    private String prodData, salesData;
    /**
     * shopChanged becomes true after a ShopDetailEB reload and is passed to every fragment built
     * after that; nothing in this class resets it.
     */
    private boolean optionalPackage, shopChanged;
    private String liveUrl, liveId, roomId;

    @BindView(R.id.activity_goods_center)
    FrameLayout mActivityGoodsCenter;

    @BindView(R.id.goods_empty)
    EmptyView mGoodsEmpty;

    private MarketGoodsDetailFragment detailFragment;
    /**
     * This class never assigns it. showShareDialog does nothing until it holds a sku with a
     * non-empty sku_id.
     */
    public ProductSku sku;  //综合sku信息
    private MarketProductDetail productDetail;

    public static Intent newIntent(Context context, String sku_id, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailActivity.class);
        builder.putString("sku_id", sku_id);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    public static Intent newIntentAfterPay(Context context, String sku_id, String pay_succ_sku_id, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailActivity.class);
        builder.putString("sku_id", sku_id);
        builder.putString("pay_succ_sku_id", pay_succ_sku_id);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    public static Intent newIntentWithDistributor(Context context, String sku_id, String distributor_id, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailActivity.class);
        builder.putString("sku_id", sku_id);
        builder.putString("distributor_id", distributor_id);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    /**
     * Unlike the other factories, this one and newIntentOptionalPackage put no "extra_sc" entry on
     * the intent.
     */
    public static Intent newIntentPackage(Context context, String sku_id, String packageId, boolean isPackage, String prodData) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailActivity.class);
        builder.putString("sku_id", sku_id);
        builder.putString("package_id", packageId);
        builder.putSerializable("package", isPackage);
        builder.putString("prod_data", prodData);
        return builder.build();
    }

    public static Intent newIntentOptionalPackage(Context context, String sku_id, String packageId, boolean isPackage, String prodData) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsDetailActivity.class);
        builder.putString("sku_id", sku_id);
        builder.putString("package_id", packageId);
        // "optional_package" is always true here; the boolean parameter only sets "package".
        builder.putSerializable("optional_package", true);
        builder.putString("prod_data", prodData);
        builder.putSerializable("package", isPackage);
        return builder.build();
    }

    @Override
    protected void initData() {
        // Registering before the first load means ShopDetailEB and RefreshSkuEB events are
        // received from the start; onDestroy unregisters.
        EventBus.getDefault().register(this);
        skuId = getIntent().getStringExtra("sku_id");
        paySuccSkuId = getIntent().getStringExtra("pay_succ_sku_id");
        packageId = getIntent().getStringExtra("package_id");
        salesId = getIntent().getStringExtra("sales_id");
        distributorId = getIntent().getStringExtra("distributor_id");
        isPackage = getIntent().getBooleanExtra("package", false);
        isSales = getIntent().getBooleanExtra("sales", false);
        prodData = getIntent().getStringExtra("prod_data");
        salesData = getIntent().getStringExtra("sales_data");
        optionalPackage = getIntent().getBooleanExtra("optional_package", false);

        liveUrl = getIntent().getStringExtra(AppConstants.extraLiveUrlKey);
        liveId = getIntent().getStringExtra(AppConstants.extraLiveIdKey);
        roomId = getIntent().getStringExtra(AppConstants.extraRoomIdKey);

        // Called only after every extra has been read, because the request uses skuId, packageId,
        // salesId, distributorId, liveId and roomId.
        loadData();
    }

    @Override
    protected void loadData() {
        // When skuId is null or empty, no request is sent.
        if (CheckUtil.isStringNotEmpty(skuId)) {
            ApiSubscriber<MarketProductDetail> subscriber = new ApiSubscriber<MarketProductDetail>(this) {
                @Override
                public void onNext(MarketProductDetail detail) {
                    // Stored first because showDetailFragment's caller state and showShareDialog
                    // both rely on productDetail.
                    GoodsDetailActivity.this.productDetail = detail;
                    showContent();
                    // The fragment is built before sourceCode is replaced by detail.sc, so it
                    // receives the source code that was sent with the request.
                    showDetailFragment(productDetail);

                    // The returned sc replaces sourceCode for later reloads, the search popup and
                    // the follow-list entry.
                    sourceCode = detail.sc;

                    // 商品不存在
                    if (productDetail.not_exists == 1) {
                        // For a product that does not exist, the fragment has already been placed,
                        // but its container is hidden and the search and share icons are removed.
                        mGoodsEmpty.setVisibility(View.VISIBLE);
                        mActivityGoodsCenter.setVisibility(View.GONE);
                        findViewById(R.id.iv_item_search).setVisibility(View.GONE);
                        findViewById(R.id.iv_item_share).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.iv_item_search).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_item_share).setVisibility(View.VISIBLE);
                        mGoodsEmpty.setVisibility(View.GONE);
                        mActivityGoodsCenter.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Switches to the empty state before the base subscriber's own error handling
                    // runs.
                    showEmpty();
                    super.onError(throwable);
                }
            };

            ApiRequest<MarketProductDetail> request = new ApiRequest<>(subscriber);
            ApiClient.getInstance().fetchMarketProductDetailByCode(request, skuId, packageId, salesId, liveId, roomId, distributorId, sourceCode);
            // Adding the request to compositeDisposable lets it be disposed together with the
            // activity's other requests.
            compositeDisposable.add(request);
        }
    }

    @Override
    protected void setupViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onContentInflated() {
        initToolbar("商品详情");
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.toolbar_item_details;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_goods_detail;
    }

    public void showDetailFragment(MarketProductDetail productDetail) {
        if (productDetail == null) {
            return;
        }
        // A new fragment is built from the current fields on every successful load, and replace
        // discards the previous one instead of updating it.
        detailFragment = MarketGoodsDetailFragment.newInstance(skuId, productDetail, isPackage, prodData, isSales, salesData, shopChanged, optionalPackage, distributorId, liveUrl, liveId, paySuccSkuId, sourceCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_goods_center, detailFragment).commitAllowingStateLoss();
    }

    /**
     * 初始化顶部toolbar
     *
     * @param title 标题
     */
    protected void initToolbar(String title) {
        ImageView backView = findViewById(R.id.back_lay);
        TextView titleView = findViewById(R.id.title);

        if (CheckUtil.isStringNotEmpty(title)) {
            titleView.setText(title);
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsDetailActivity.this.finish();
                // Called right after finish so that closing this screen uses the zoom animations.
                GoodsDetailActivity.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        findViewById(R.id.iv_item_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipPopupWindow(v);
            }
        });

        findViewById(R.id.iv_item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 点击视频后返回
        if (GSYVideoManager.backFromWindowFull(this))
            return;

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initData, so events are no longer delivered to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment exists only after a successful load, so results are forwarded only when it
        // is present and attached.
        if (null != detailFragment && detailFragment.isAdded()) {
            detailFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 切换商家时刷新商品详情
     *
     * @param ev 刷新事件
     */
    @Subscribe
    public void refresh(ShopDetailEB ev) {
        if (ev != null && ev.isChange() && CheckUtil.isStringNotEmpty(ev.getSkuId())) {
            skuId = ev.getSkuId();
            // Set before loadData, so the fragment built by the reload is told the shop changed.
            shopChanged = true;
            loadData();
        }
    }

    /**
     * 更新sku_id 并重新加载
     *
     * @param sku_id sku_id
     */
    public void updateSkuId(String sku_id) {
        if (CheckUtil.isStringNotEmpty(skuId)) {
            // Replaces the sku and reloads the whole detail, unlike RefreshSkuEB, which keeps the
            // current fragment. This runs only when a skuId is already held.
            skuId = sku_id;
            loadData();
        }
    }

    /**
     * 显示弹出菜单
     */
    public void showTipPopupWindow(View v) {
        View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.item_index_pop, null);
        // The view is inflated with no parent and measured with unspecified specs (0, 0), so
        // getMeasuredHeight gives its natural height for the popup.
        contentView.measure(0, 0);

        // The width is fixed at 125dp and the popup is not focusable, so it does not take key
        // input from the activity.
        final PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtil.dpIntToPx(125), contentView.getMeasuredHeight(), false);
        contentView.findViewById(R.id.go_home_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostContext.startActivity(new Intent(hostContext, MainActivity.class));
                EventBus.getDefault().post(new RefreshRechargeEB(true));
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_index_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.finish_anim_enter, R.anim.finish_anim_exit);
                startActivity(MarketSearchActivity.newIntent(hostContext, MyApplication.historyList, sourceCode));
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.startActivityWithLogin(GoodsDetailActivity.this.hostContext, MyFollowListActivity.newIntent(GoodsDetailActivity.this, sourceCode));
                popupWindow.dismiss();
            }
        });
        contentView.setAnimation(AnimationUtil.createScaleInAnimation(this));
        // The transparent background, together with setOutsideTouchable(true), lets a tap outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue to the popup's normal handling.
                return false;
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored below the tapped icon and shifted 30 pixels up.
            popupWindow.showAsDropDown(v, 0, -30);
        }
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog() {
        // Sharing needs a loaded product and a sku with a non-empty id; otherwise the tap does
        // nothing.
        if (null == productDetail || null == sku || !CheckUtil.isStringNotEmpty(sku.sku_id)) {
            return;
        }

        // Built as super_h5_url + "/item/" + areaId + "/" + sku_id + "?sc=" + share_sc. For
        // example, area 10, sku "A1" and share_sc "s" give ".../item/10/A1?sc=s".
        String shareUrl = getString(R.string.super_h5_url) + "/item/" + MyApplication.areaId + "/" + sku.sku_id + "?sc=" + productDetail.share_sc;
        String title = productDetail.name, content = productDetail.adwords;
        Share share = new Share();
        share.setUrl(shareUrl);
        share.setTitle(title);
        share.setWxa_url(productDetail.share_wxa);
        // Records the shared sku id on the application instance as well as in the Share object.
        MyApplication.getInstance().setSelectedSkuId(sku.sku_id);
        share.setAdType("P");
        share.setWechat_content(content);
        // Only the first thumbnail is used; an empty array leaves the share image unset.
        if (sku.pic_thumb.length > 0) {
            share.setImg(sku.pic_thumb[0]);
        }
        // The share id and the dialog arguments use skuId, while the URL above uses sku.sku_id.
        share.setId(skuId);

        ShareFragment.newInstance(share, skuId, productDetail.share_sc).show(getSupportFragmentManager(), "ShareFragment");
    }

    /**
     * 切换商品规格
     *
     * @param ev 刷新事件
     */
    @Subscribe
    public void refresh(RefreshSkuEB ev) {
        if (ev != null && ev.isChange() && CheckUtil.isStringNotEmpty(ev.getSkuId())) {
            skuId = ev.getSkuId();
            // No reload happens here: skuId is updated and the attached fragment switches sku in
            // place. If no fragment is attached, only the field changes.
            int goodNum = ev.goodnum();

            if (null != detailFragment && detailFragment.isAdded()) {
                detailFragment.switchSku(skuId, goodNum);
            }
        }
    }
}
