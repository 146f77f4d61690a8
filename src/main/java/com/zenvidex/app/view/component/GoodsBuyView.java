/*
 * Drives the two bottom buttons of a product detail screen: add-to-cart on the left and buy on the
 * right. bindData stores the activity, sku, product detail, quantity and flags, inflates the
 * layout once, then refreshButtons sets each button's text, colors, enabled state and click
 * handler from the sku's status. A click reaches doBuy, which wraps the sku in a one-shop,
 * one-product list and then sends it to a bill confirm screen, the sku item screen, a reservation
 * request or a qualification screen; dispatchBill handles groupon skus and dispatchBargain handles
 * bargain skus. bindData must run before any click, because every path reads the fields it sets.
 * setBillFreePackage is a separate setup that turns the bar into a single button that only
 * notifies the ActionListener.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.SkuStatusUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailQualifiedProductsPopup;
import com.zenvidex.app.view.activity.market.GoodsDetailSkuItemActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.component.dialog.HintFragment;

import java.util.ArrayList;

/**
 * The sku, quantity and flags set by bindData are read again when a button is clicked, so a later
 * setGoodsAmount changes what a click orders even though the listeners were set earlier.
 */
public class GoodsBuyView extends LinearLayout {
    /**
     * Left button. In the groupon state it reads as a single purchase and buys directly; otherwise
     * it adds to the cart or opens the sku item screen.
     */
    @BindView(R.id.btn_add_car)
    TextView mBtnAddCar;

    /**
     * Right button. Its label is built by a plain setText followed by span builders that append
     * styled lines, so the text size and spans depend on which branch ran last.
     */
    @BindView(R.id.btn_buy)
    SpanTextView mBtnBuy;

    /**
     * Gap before the add-to-cart button, shown only when special is set and that button is
     * visible.
     */
    @BindView(R.id.text_space)
    View text_space;

    /**
     * Made visible in the branches that disable the buy button and hidden in those that enable it.
     */
    @BindView(R.id.white_view)
    View white_view;

    private BaseActivity activity;

    private MarketProductDetail productDetail;

    /**
     * Defaults to 1. It is used as the order quantity, as the cart amount in addToCart, and by
     * updateBuyEnabled, which allows a group buy only at exactly 1.
     */
    private int goodsAmount = 1;

    /**
     * When empty or null, doBuy only shows a no-stock toast.
     */
    private String skuId;

    /**
     * Boxed value that is unboxed by refreshButtons, isBuyLimited and the bill methods, so
     * bindData must set it first. When true, bill methods go straight to BillConfirmActivity and
     * the add-to-cart button calls the cart API; when false, both open the sku item screen.
     */
    private Boolean special;

    private String fromPage;

    /**
     * Read by updateBuyEnabled to decide whether the quantity rule applies.
     */
    private ProductSku currentSku;

    /**
     * Told at the end of each refresh whether add-to-cart is offered and whether the sku can only
     * be shown.
     */
    @Nullable
    private CarShowListener carShowListener;

    /**
     * Notified by the free-package button and after a successful cart add.
     */
    @Nullable
    private ActionListener actionListener;

    private String source;

    private String shareId;


    /**
     * Works without bindData: it binds the views, hides add-to-cart and gives the buy button the
     * given text and a click that only calls actionListener. A later bindData with a non-null sku
     * replaces this click handler in refreshButtons.
     */
    public void setBillFreePackage(String p_text) {
        bindViews();
        mBtnAddCar.setVisibility(GONE);
        mBtnBuy.setTextColor(getResources().getColor(R.color.white));
        mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
        mBtnBuy.setEnabled(true);
        white_view.setVisibility(GONE);
        mBtnBuy.setClickable(true);
        mBtnBuy.setText(p_text);
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });

    }

    /**
     * refreshButtons passes show as true only in the regular buyable branch. It passes justShow as
     * true only for a sold-out sku that is not lighting-active, not subscribe, not buy-instantly
     * and not subscribe-only.
     */
    public interface CarShowListener {
        /**
         * @param show     加入购物车按钮是否要显示,false不能加购
         * @param justShow 购买按钮是否仅仅可以展示
         */
        void onCarStateChanged(boolean show, boolean justShow);
    }

    public interface ActionListener {
        void onAction();
    }

    public GoodsBuyView(Context context) {
        this(context, null);
    }

    public GoodsBuyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsBuyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Needs both the sku stock and the chosen quantity to be positive; for example, amount 5 with
     * goodsAmount 0 gives false.
     */
    public boolean hasStock(ProductSku p_sku) {
        return p_sku.amount > 0 && goodsAmount > 0;
    }

    /**
     * In doBuy and dispatchBargain, true leads to BillConfirmActivity and false leads to the sku
     * item screen. With special false, buy_limit "1" gives true and "2" gives false.
     */
    public boolean isBuyLimited(ProductSku p_sku) {
        return special || DataUtil.parseIntSafe(p_sku.buy_limit) == 1;
    }

    /**
     * Entry point before any click can work. All arguments are kept for later clicks. If p_sku is
     * null, refreshButtons returns early and leaves the buttons, and any earlier click handlers,
     * unchanged.
     */
    public void bindData(BaseActivity activity, ProductSku p_sku,  MarketProductDetail productDetail, int p_amount, String p_sku_id,
                         boolean special, String fromPage, String shareId,
                         String source) {
        this.activity = activity;
        this.productDetail = productDetail;
        this.source = source;
        this.goodsAmount = p_amount;
        this.skuId = p_sku_id;
        this.special = special;
        this.fromPage = fromPage;
        this.currentSku = p_sku;
        this.shareId = shareId;
        bindViews();
        //根据sku属性设置按钮
        refreshButtons(p_sku);
    }

    /**
     * Inflates the layout as children of this view and binds the fields, once: later calls keep
     * the same buttons. The button fields are null until this runs, which is why both entry points
     * call it first.
     */
    private void bindViews() {
        if (mBtnBuy == null) {
            ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_goods_buy, this));
        }
    }

    /**
     * Subtracts the bargain cut price from the sku price with DataUtil.subtractStrings, converts
     * the result to text and trims trailing zeros. It is used for the non-floor bargain label.
     */
    private static String getSkuPriceText(ProductSku p_sku) {
        return CommonHelper.trimTrailingZeros(
                String.valueOf(DataUtil.subtractStrings(p_sku.getPrice(), p_sku.bargain.cut_price)));
    }

    /**
     * Checks the sku's status in a fixed order: not buy-qualified, then groupon, then bargain,
     * then sold out, then the rest. Because of this order, a sold-out groupon or bargain sku is
     * handled by its own branch and never by the generic sold-out branch.
     */
    private void refreshButtons(ProductSku p_sku) {
        if (null == p_sku) {
            return;
        }

        // Resets the size, because showBargainPrice sets the button to 12 during an earlier
        // refresh.
        mBtnBuy.setTextSize(14);

        // Final copy so the click listeners created below can capture it.
        final ProductSku sku = p_sku;

        // showAddCar and justShow are reported to carShowListener. orderImmediate decides the buy
        // button's path in doBuy.
        boolean showAddCar = false;
        boolean justShow = false;
        boolean orderImmediate = false;

        // A server-provided label is the default; most branches below overwrite it.
        if (CheckUtil.isStringNotEmpty(sku.buy_button_text)) {
            mBtnBuy.setText(sku.buy_button_text);
        }

        // Without buy qualification the button is enabled only when qualification skus are listed.
        // Its click then reaches doBuy, which opens the single qualification sku or a popup
        // listing them all.
        if (SkuStatusUtil.isNotBuyQualified(sku)) {
            mBtnAddCar.setVisibility(View.GONE);
            mBtnBuy.setTextColor(getResources().getColor(R.color.white));
            mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
            if (sku.lighting != null && CheckUtil.isListNotEmpty(sku.lighting.qualification_sku)) {
                mBtnBuy.setText("获得资格");
                mBtnBuy.setEnabled(true);
                mBtnBuy.setClickable(true);
                white_view.setVisibility(GONE);
            } else {
                mBtnBuy.setEnabled(false);
                mBtnBuy.setClickable(false);
                white_view.setVisibility(VISIBLE);
            }
        } else if (SkuStatusUtil.isGroupon(sku)) {
            // 拼团
            int soldOutCount = 0; //已售罄的按钮数
            // 设置两个按钮可见
            mBtnAddCar.setTextColor(getResources().getColor(R.color.white));
            // Groupon shows both buttons. The left one is the single purchase and the right one is
            // the group purchase. Each side that is sold out adds one to soldOutCount.
            mBtnAddCar.setBackground(getResources().getDrawable(R.drawable.bg_add_cart_left));
            mBtnBuy.setTextColor(getResources().getColor(R.color.white));
            mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_right));
            mBtnAddCar.setVisibility(View.VISIBLE);
            mBtnBuy.setVisibility(View.VISIBLE);
            // 单独购买
            if (SkuStatusUtil.isSoldOut(sku)) {
                // The single side is sold out, so only the left button is disabled; white_view is
                // left alone here.
                mBtnAddCar.setText("单独已售罄");
                mBtnAddCar.setEnabled(false);
                ++soldOutCount;
            } else {
                mBtnAddCar.setText("单独购买");
                mBtnAddCar.setEnabled(true);
                // Marks a single order. The group-available branch below resets this to false, so
                // the flag stays true only when the group side is sold out.
                orderImmediate = true;
            }
            // 拼团购买
            if (SkuStatusUtil.isGrouponSoldOut(sku)) {
                // With the group side sold out, the buy button is disabled and shows the overlay.
                mBtnBuy.setText("拼团已售罄");
                mBtnBuy.setEnabled(false);
                white_view.setVisibility(VISIBLE);
                ++soldOutCount;
            } else {
                // Groupon allows exactly one item, so a quantity other than 1 disables the buy
                // button here.
                updateBuyEnabled(goodsAmount);
                mBtnBuy.setText("拼团购买");
                // Type "B" appends an open-a-group line. Other types compare the group size with
                // the number of members already joined.
                if ("B".equals(sku.groupon.type)) {
                    SpanTextView.SpanBuilder builder = mBtnBuy.newSpanBuilder("\n我要开团");
                    builder.setBold(Typeface.NORMAL);
                    builder.setColor(getResources().getColor(R.color.buy_button_subtext));
                    builder.setAbsoluteSizeFlagged(11, true);
                    builder.build();
                } else if (Integer.valueOf(sku.groupon.groupon_number) < Integer.valueOf(sku.groupon.joint_number)) {
                    SpanTextView.SpanBuilder builder = mBtnBuy.newSpanBuilder("\n还差"
                            + (Integer.valueOf(sku.groupon.joint_number) - Integer.valueOf(sku.groupon.groupon_number)) + "人");
                    builder.setBold(Typeface.NORMAL);
                    builder.setColor(getResources().getColor(R.color.buy_button_subtext));
                    builder.setAbsoluteSizeFlagged(11, true);
                    builder.build();
                } else {
                    SpanTextView.SpanBuilder builder = mBtnBuy.newSpanBuilder("\n已成团");
                    builder.setAbsoluteSizeFlagged(11, true);
                    builder.setBold(Typeface.NORMAL);
                    builder.setColor(getResources().getColor(R.color.buy_button_subtext));
                    builder.build();
                }
                // Leaves the buy button on the group-order path, so doBuy quantity is forced to 1
                // and dispatchBill opens the group intent.
                orderImmediate = false;
            }
            // 设置售罄状态
            if (soldOutCount == 2) { // 二者都售完
                // Both sides are sold out (soldOutCount 2), so the bar collapses to one disabled
                // buy button.
                mBtnAddCar.setVisibility(View.GONE);
                mBtnBuy.setText("已售罄");
                mBtnBuy.setEnabled(false);
                white_view.setVisibility(VISIBLE);
            } else { // 两个按钮同时出现
                // At least one side remains, so both buttons stay side by side.
                mBtnAddCar.setVisibility(View.VISIBLE);
            }
        } else if (SkuStatusUtil.isBargain(sku)) {
            // Bargain uses only the buy button. The outcome depends on floor buying, sku stock
            // (hasAmount), bargain stock (hasBargainAmount) and qualification.
            mBtnAddCar.setVisibility(View.GONE);
            mBtnBuy.setTextColor(getResources().getColor(R.color.white));
            mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
            // Floor buying: with both stocks, a qualified user sees the base price and others see
            // the original price. With sku stock only, everyone sees the original price. With
            // bargain stock only, only qualified users can buy. With neither, the sku is sold out.
            if (sku.bargain.isFloorBuy()) { //底价购买
                if (sku.hasAmount() && sku.bargain.hasBargainAmount()) {
                    if (sku.bargain.isQualified()) { //已有底价购买资格
                        showBargainPrice(sku, CommonHelper.trimTrailingZeros(sku.bargain.getBasePrice()), "底价购买");
                    } else { //暂无资格，以原价购买
                        showBargainPrice(sku, CommonHelper.trimTrailingZeros(sku.getPrice()), "原价购买");
                        // Buying at the original price goes through direct billing rather than the
                        // bargain checks.
                        orderImmediate = true;
                    }
                } else if (sku.hasAmount() && !sku.bargain.hasBargainAmount()) { //以原价购买
                    showBargainPrice(sku, CommonHelper.trimTrailingZeros(sku.getPrice()), "原价购买");
                    orderImmediate = true;
                } else if (!sku.hasAmount() && sku.bargain.hasBargainAmount()) {
                    // With no sku stock, the bargain stock is the only source, so users without
                    // the qualification are blocked.
                    if (sku.bargain.isQualified()) {
                        showBargainPrice(sku, CommonHelper.trimTrailingZeros(sku.bargain.getBasePrice()), "底价购买");
                    } else {
                        showSoldOut("无底价购买资格");
                    }
                } else {
                    showSoldOut("已售罄");
                }
            } else {
                // Non-floor bargain with both stocks shows the price after the cut.
                if (sku.hasAmount() && sku.bargain.hasBargainAmount()) { //砍价购买资格未卖完，砍价商品未卖完
                    showBargainPrice(sku, getSkuPriceText(sku), "立即购买");
                } else if (sku.hasAmount() && !sku.bargain.hasBargainAmount()) {
                    // With sku stock only, the untrimmed sku price is shown.
                    showBargainPrice(sku, sku.getPrice(), "立即购买");
                } else if (!sku.hasAmount() && sku.bargain.hasBargainAmount()) {
                    // With no sku stock, buying is offered only when cut_price parses above zero;
                    // otherwise the user is told to share to earn the right to buy.
                    if (DataUtil.parseDoubleValue(sku.bargain.cut_price) > 0) {
                        showBargainPrice(sku, getSkuPriceText(sku), "立即购买");
                    } else {
                        showSoldOut("分享砍价获得购买资格");
                    }
                } else {
                    showSoldOut("已售罄");
                }
            }
            // Compares the prices that showBargainPrice stored on sku.bargain. When they are
            // numerically equal, for example "99" and "99.00", the click takes direct billing.
            if (DataUtil.parseDoubleValue(sku.bargain.currentPrice) == DataUtil.parseDoubleValue(sku.bargain.originPrice)) {
                orderImmediate = true;
            }
        } else if (SkuStatusUtil.isSoldOut(sku)) {
            // A sold-out sku is reported as show-only unless it is lighting-active, subscribe,
            // buy-instantly or subscribe-only.
            justShow = !(SkuStatusUtil.isLightingActive(sku) || SkuStatusUtil.isSubscribe(sku) ||
                    SkuStatusUtil.isBuyInstantly(sku) || SkuStatusUtil.isSubscribeOnly(sku));
            mBtnAddCar.setVisibility(View.GONE);
            mBtnBuy.setText("已售罄");
            mBtnBuy.setTextColor(getResources().getColor(R.color.white));
            mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
            mBtnBuy.setEnabled(false);
            white_view.setVisibility(VISIBLE);
            mBtnBuy.setClickable(false);
        } else {
            // Runs only for buy-qualified skus. Inside, buy-instantly, subscribe-only and
            // subscribe each get a single button, and the final else shows the normal cart-and-buy
            // pair.
            if (SkuStatusUtil.isBuyQualified(sku)) {
                if (SkuStatusUtil.isSoldOut(sku)) {
                    mBtnAddCar.setVisibility(View.GONE);
                    mBtnBuy.setText("已售罄");
                    mBtnBuy.setTextColor(getResources().getColor(R.color.white));
                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
                    mBtnBuy.setEnabled(false);
                    white_view.setVisibility(VISIBLE);
                    mBtnBuy.setClickable(false);
                } else if (SkuStatusUtil.isBuyInstantly(sku)) {
                    mBtnAddCar.setVisibility(View.GONE);
                    mBtnBuy.setTextColor(getResources().getColor(R.color.white));
                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
                    mBtnBuy.setEnabled(true);
                    white_view.setVisibility(GONE);
                    mBtnBuy.setClickable(true);
                    mBtnBuy.setText("立即购买");
                } else if (SkuStatusUtil.isSubscribeOnly(sku)) {
                    mBtnAddCar.setVisibility(GONE);

                    mBtnBuy.setTextColor(getResources().getColor(R.color.buy_reserved_text));
                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
                    mBtnBuy.setEnabled(false);
                    mBtnBuy.setClickable(false);
                    mBtnBuy.setText("已预约");
                    white_view.setVisibility(VISIBLE);
                } else if (SkuStatusUtil.isSubscribe(sku)) {
                    mBtnAddCar.setVisibility(GONE);
                    mBtnBuy.setTextColor(getResources().getColor(R.color.white));
                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
                    mBtnBuy.setEnabled(true);
                    mBtnBuy.setClickable(true);
                    white_view.setVisibility(GONE);
                    mBtnBuy.setText("立即预约");
                } else {
                    // The only branch that reports add-to-cart as offered to carShowListener.
                    showAddCar = true;
                    //半方的时候不出现加入购物车
                    if (sku.isHalfProduct()) {
                        // Half products hide add-to-cart even though showAddCar is still reported
                        // as true.
                        mBtnAddCar.setVisibility(GONE);
                    } else {
                        mBtnAddCar.setVisibility(
                                View.VISIBLE);
                    }
                    mBtnBuy.setTextColor(getResources().getColor(R.color.white));

                    mBtnAddCar.setTextColor(getResources().getColor(R.color.white));
                    mBtnAddCar.setBackground(getResources().getDrawable(R.drawable.bg_add_cart_left));
                    // Reads the visibility set just above, so the buy button gets the right-half
                    // background when paired and the full background when alone.
                    if (mBtnAddCar.getVisibility() == View.VISIBLE)
                        mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_right));
                    else
                        mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));

                    mBtnAddCar.setEnabled(true);
                    mBtnBuy.setEnabled(true);
                    white_view.setVisibility(GONE);
                    mBtnBuy.setClickable(true);
                    mBtnAddCar.setText("加入购物车");
                    mBtnBuy.setText("立即购买");
                }
            }
        }

        // Special mode overrides the backgrounds chosen above. The buy button always takes the
        // full background, and the gap plus the special cart background appear only when
        // add-to-cart is visible.
        text_space.setVisibility(GONE);
        if (special) { // 有加入购物车按钮时显示左侧间隔
            if (mBtnAddCar.getVisibility() == View.VISIBLE) {
                text_space.setVisibility(View.VISIBLE);
                mBtnAddCar.setBackground(getResources().getDrawable(R.drawable.bg_add_cart_special));
            } else
                text_space.setVisibility(GONE);

            mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
        }

        // Called after every non-null refresh, including the branches that leave both flags false.
        if (carShowListener != null) {
            carShowListener.onCarStateChanged(showAddCar, justShow);
        }

        // Captured once per refresh. The buy button passes it to doBuy as p_orderImmediate.
        // For groupon it chooses a single order over a group order; for bargain it chooses direct
        // billing over the bargain checks.
        final boolean finalOrderImmediate = orderImmediate;
        // For a groupon sku with the single side available, the left button is a single purchase
        // and buys directly. Otherwise special adds to the cart, and non-special opens the sku
        // item screen behind login.
        mBtnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkuStatusUtil.isGroupon(sku) && !SkuStatusUtil.isSoldOut(sku))
                    buyImmediately(sku);
                else if (special) {
                    addToCart();
                } else {
                    CommonHelper.startActivityWithLogin(activity,
                            GoodsDetailSkuItemActivity.createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId,
                                    source));
                }
            }
        });
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBuy(finalOrderImmediate, sku);
            }
        });
    }

    /**
     * Writes the shown price into bargain.currentPrice and the raw sku price into
     * bargain.originPrice, which the check in refreshButtons compares. It then builds the label as
     * "¥" at size 12, the price line at 16 and the caption at 12, for example "¥88.5" over "立即购买".
     */
    private void showBargainPrice(ProductSku p_sku, String p_currentPrice, String p_text) {
        p_sku.bargain.currentPrice = p_currentPrice;
        p_sku.bargain.originPrice = p_sku.price;
        mBtnBuy.setText("¥");
        mBtnBuy.setTextSize(12);
        SpanTextView.SpanBuilder builder = mBtnBuy.newSpanBuilder(p_currentPrice + "\n");
        builder.setAbsoluteSizeFlagged(16, true);
        builder.build();
        builder = mBtnBuy.newSpanBuilder(p_text);
        builder.setBold(Typeface.NORMAL);
        builder.setAbsoluteSizeFlagged(12, true);
        builder.build();
        mBtnBuy.setEnabled(true);
        white_view.setVisibility(GONE);
        mBtnBuy.setClickable(true);
    }

    /**
     * Keeps the text color and background chosen by the caller and only changes the label and the
     * disabled state.
     */
    private void showSoldOut(String p_text) {
        mBtnBuy.setText(p_text);
        mBtnBuy.setEnabled(false);
        white_view.setVisibility(VISIBLE);
        mBtnBuy.setClickable(false);
    }

    /**
     * Acts only on groupon skus: the buy button is enabled at exactly one item, so 2 or 0 disables
     * it. For other skus it changes nothing.
     */
    private void updateBuyEnabled(int p_amount) {
        if (currentSku != null && SkuStatusUtil.isGroupon(currentSku)) {
            //拼团目前仅支持购买1件
            if (currentSku != null && p_amount == 1) {
                mBtnBuy.setEnabled(true);
                white_view.setVisibility(GONE);
            } else {
                mBtnBuy.setEnabled(false);
                white_view.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setOnCarShowListener(@Nullable CarShowListener listener) {
        carShowListener = listener;
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so it stores the action
     * callback and does not register a view click.
     */
    public void setOnClickListener(@Nullable ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Besides the groupon enable check, the new amount is read at click time by doBuy, addToCart
     * and the sku item intents.
     */
    public void setGoodsAmount(int p_amount) {
        goodsAmount = p_amount;
        //更新拼团购买按钮的Enable，拼团目前仅支持购买1件
        updateBuyEnabled(p_amount);
    }

    /**
     * Groupon single purchase of an ordinary product, used by dispatchBargain. It opens the same
     * intents as billGoods: a goods order through newIntent in special mode, or the sku item
     * screen otherwise.
     */
    private void billGroupGoods(ArrayList<MarketShop> p_list) {
        if (special) {
            CommonHelper.startActivityWithLogin(activity,
                    BillConfirmActivity.newIntent(activity, p_list, OrderTypeEnum.ORDER_GOODS.getType(), fromPage, productDetail.video_id, shareId, source));
        } else {
            CommonHelper.startActivityWithLogin(activity,
                    GoodsDetailSkuItemActivity
                            .createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
        }
    }

    /**
     * Ordinary product on the direct path of dispatchBill. It uses newIntent with the goods order
     * type, while the half and virtual variants use newOrderIntent.
     */
    private void billGoods(ArrayList<MarketShop> p_list) {
        if (special) {
            CommonHelper.startActivityWithLogin(activity,
                    BillConfirmActivity.newIntent(activity, p_list, OrderTypeEnum.ORDER_GOODS.getType(), fromPage, productDetail.video_id, shareId, source));
        } else {
            CommonHelper.startActivityWithLogin(activity,
                    GoodsDetailSkuItemActivity
                            .createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
        }
    }

    /**
     * Half product from the bargain direct path, billed with the half order type.
     */
    private void billGroupHalf(ArrayList<MarketShop> p_list) {
        if (special) {
            CommonHelper.startActivityWithLogin(activity,
                    BillConfirmActivity
                            .newOrderIntent(activity, p_list, OrderTypeEnum.ORDER_HALF.getType(), fromPage, productDetail.video_id, shareId, source));
        } else {
            CommonHelper.startActivityWithLogin(activity,
                    GoodsDetailSkuItemActivity
                            .createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
        }
    }

    /**
     * Virtual product from the bargain direct path, billed with the virtual order type.
     */
    private void billVirtualGroup(ArrayList<MarketShop> p_list) {
        if (special) {
            CommonHelper.startActivityWithLogin(activity,
                    BillConfirmActivity
                            .newOrderIntent(activity, p_list, OrderTypeEnum.ORDER_VIRTUAL.getType(), fromPage, productDetail.video_id, shareId, source));
        } else {
            CommonHelper.startActivityWithLogin(activity,
                    GoodsDetailSkuItemActivity
                            .createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
        }
    }

    /**
     * Half product from the groupon direct path, billed with the half order type.
     */
    private void billHalf(ArrayList<MarketShop> p_list) {
        if (special) {
            CommonHelper.startActivityWithLogin(activity,
                    BillConfirmActivity
                            .newOrderIntent(activity, p_list, OrderTypeEnum.ORDER_HALF.getType(), fromPage, productDetail.video_id, shareId, source));
        } else {
            CommonHelper.startActivityWithLogin(activity,
                    GoodsDetailSkuItemActivity
                            .createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
        }
    }

    /**
     * Virtual product from the groupon direct path, billed with the virtual order type.
     */
    private void billVirtualDirect(ArrayList<MarketShop> p_list) {
        if (special) {
            CommonHelper.startActivityWithLogin(activity,
                    BillConfirmActivity
                            .newOrderIntent(activity, p_list, OrderTypeEnum.ORDER_VIRTUAL.getType(), fromPage, productDetail.video_id, shareId, source));
        } else {
            CommonHelper.startActivityWithLogin(activity,
                    GoodsDetailSkuItemActivity
                            .createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
        }
    }

    /**
     * Groupon routing. The direct path picks the bill method by product kind, checking half before
     * virtual. The group path always opens the group-buy intent with the sku's groupon serialized
     * to JSON; the virtual check leads to the same intent either way.
     */
    private void dispatchBill(boolean p_orderImmediate, ProductSku p_sku, ArrayList<MarketShop> p_list) {
        if (p_orderImmediate) {
            if (p_sku.isHalfProduct()) {
                //半方产品
                billHalf(p_list);
            } else if (SkuStatusUtil.isVirtualProduct(p_sku)) {
                //虚拟产品购买
                billVirtualDirect(p_list);
            } else {
                billGoods(p_list);
            }
        } else {
            if (SkuStatusUtil.isVirtualProduct(p_sku)) {
                //虚拟产品购买
                CommonHelper.startActivityWithLogin(activity,
                        BillConfirmActivity.newPinTuanIntent(activity, p_list, DataUtil.toJson(p_sku.groupon), fromPage, productDetail.video_id, shareId,
                                source));
            } else {
                CommonHelper.startActivityWithLogin(activity,
                        BillConfirmActivity.newPinTuanIntent(activity, p_list, DataUtil.toJson(p_sku.groupon), fromPage, productDetail.video_id, shareId, source));
            }
        }
    }

    /**
     * Bargain routing. The direct path splits by product kind like dispatchBill. Otherwise a
     * qualified user gets the bargain intent, and an unqualified one gets it only when
     * isBuyLimited holds, else the sku item screen.
     */
    private void dispatchBargain(boolean p_orderImmediate, ProductSku p_sku, ArrayList<MarketShop> p_list) {
        if (p_orderImmediate) {
            if (p_sku.isHalfProduct()) {
                //半方产品
                billGroupHalf(p_list);
            } else if (SkuStatusUtil.isVirtualProduct(p_sku)) {
                //虚拟产品购买
                billVirtualGroup(p_list);
            } else {
                billGroupGoods(p_list);
            }
        } else {
            if (p_sku.bargain.isQualified()) { //底价购买
                CommonHelper.startActivityWithLogin(activity,
                        BillConfirmActivity.newBargainIntent(activity, p_list, p_sku.bargain, fromPage, productDetail.video_id, shareId, source));
            } else {
                //原价购买
                if (isBuyLimited(p_sku)) {
                    CommonHelper.startActivityWithLogin(activity,
                            BillConfirmActivity.newBargainIntent(activity, p_list, p_sku.bargain, fromPage, productDetail.video_id, shareId, source));
                } else {
                    CommonHelper.startActivityWithLogin(activity,
                            GoodsDetailSkuItemActivity.createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
                }
            }
        }
    }


    /**
     * Used by the groupon single-purchase button, so the flag is always true and doBuy takes the
     * direct path with the chosen quantity.
     */
    private void buyImmediately(ProductSku p_sku) {
        doBuy(true, p_sku);
    }

    /**
     * Requires bindData to have run. Example: a groupon sku with group stock, clicked on buy, goes
     * through quantity "1" and dispatchBill on the group path. The same sku clicked on the left
     * button keeps goodsAmount and goes through billGoods.
     */
    public void doBuy(boolean p_orderImmediate, ProductSku p_sku) {
        // An empty sku id stops everything with a no-stock toast.
        if (CheckUtil.isStringNotEmpty(skuId)) {
            // A sku that is neither buy-qualified nor not-buy-qualified falls through with no
            // action.
            if (SkuStatusUtil.isBuyQualified(p_sku)) { //普通购买
                ArrayList<MarketShop> list = new ArrayList<>();
                // Reuses the detail's own shop object and replaces its prod list, so repeated
                // clicks send one product, not an accumulated list.
                MarketShop shop = productDetail.shop;
                shop.prod = new ArrayList<>();
                MarketProduct.MarketProductBean product = new MarketProduct.MarketProductBean();
                product.market_price = p_sku.getMarket_price();
                // Always the trimmed raw sku price; bargain and group prices travel through the
                // intents instead.
                product.price = CommonHelper.trimTrailingZeros(p_sku.price);
                //砍价底价购买默认购买1件
                if (DataUtil.parseIntSafe(p_sku.bargain.amount) > 0 && 1 == p_sku.bargain.qualified) {
                    // When bargain stock parses above 0 and qualified is 1, the quantity is fixed
                    // at 1; for example, goodsAmount 4 still orders "1".
                    product.quantity = "1";
                } else if (SkuStatusUtil.isGroupon(p_sku) && !p_orderImmediate) {//拼团默认购买1件，目前仅支持购买1件
                    product.quantity = "1";
                } else {
                    // Otherwise the user-chosen quantity is sent as text, for example 3 becomes
                    // "3".
                    product.quantity = "" + goodsAmount;
                }
                product.name = productDetail.name;
                product.prod_id = productDetail.prod_id;
                // Takes the first picture, or an empty string when the array is empty.
                product.pic = p_sku.pic.length > 0 ? p_sku.pic[0] : "";
                product.sku_id = skuId;
                product.prop = p_sku.prop.value;
                product.prop2 = p_sku.prop2.value;
                shop.prod.add(product);

                shop.mall_name = productDetail.shop.mall_name;
                shop.mall_id = productDetail.shop.mall_id;
                list.add(shop);

                // The checks run in order: subscribe with stock, groupon, bargain, lighting with
                // stock, virtual with stock, any stock, then the no-stock toast.
                if (SkuStatusUtil.isSubscribe(p_sku) && hasStock(p_sku)) { //预约Sku
                    reserveSku(p_sku);
                } else if (SkuStatusUtil.isGroupon(p_sku)) {
                    //拼团流程
                    dispatchBill(p_orderImmediate, p_sku, list);
                } else if (SkuStatusUtil.isBargain(p_sku)) { //砍价商品
                    dispatchBargain(p_orderImmediate, p_sku, list);
                } else if (SkuStatusUtil.isLightingActive(p_sku) && hasStock(p_sku)) {
                    //爆款Sku
                    if (isBuyLimited(p_sku)) {
                        // Lighting sku with a buy limit is billed as a hot order; without one, the
                        // sku item screen opens.
                        CommonHelper.startActivityWithLogin(activity,
                                BillConfirmActivity.newOrderIntent(activity, list, OrderTypeEnum.ORDER_HOT.getType(), fromPage,
                                        productDetail.video_id, shareId, source));
                    } else {
                        CommonHelper.startActivityWithLogin(activity,
                                GoodsDetailSkuItemActivity.createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
                    }
                } else if (SkuStatusUtil.isVirtualProduct(p_sku) && hasStock(p_sku)) {
                    // A virtual subscribe sku that was not caught by the first check, because
                    // hasStock failed there, is still stock-checked here before being reserved.
                    if (SkuStatusUtil.isSubscribe(p_sku)) {
                        reserveSku(p_sku);
                    } else {
                        // With a buy limit, virtual skus are billed as half when they are half
                        // products, and as virtual otherwise.
                        if (isBuyLimited(p_sku)) {
                            CommonHelper.startActivityWithLogin(activity,
                                BillConfirmActivity
                                        .newOrderIntent(activity, list, (p_sku.isHalfProduct() ? OrderTypeEnum.ORDER_HALF
                                                        : OrderTypeEnum.ORDER_VIRTUAL).getType(), fromPage,
                                                productDetail.video_id, shareId, source));
                        } else {
                            CommonHelper.startActivityWithLogin(activity,
                                GoodsDetailSkuItemActivity.createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId,
                                        source));
                        }
                    }
                } else if (hasStock(p_sku)) {
                    // The general stocked case uses newIntent with the half or goods order type.
                    if (isBuyLimited(p_sku)) {
                        CommonHelper.startActivityWithLogin(activity,
                            BillConfirmActivity
                                    .newIntent(activity, list, (p_sku.isHalfProduct() ? OrderTypeEnum.ORDER_HALF
                                                    : OrderTypeEnum.ORDER_GOODS).getType(), fromPage,
                                            productDetail.video_id, shareId, source));
                    } else {
                        CommonHelper.startActivityWithLogin(activity,
                            GoodsDetailSkuItemActivity.createIntent(activity, skuId, productDetail, goodsAmount, fromPage, shareId, source));
                    }
                } else {
                    ToastUtil.showAppToast("暂无库存");
                }
            } else if (SkuStatusUtil.isNotBuyQualified(p_sku)) { //需先获得购买资格
                // With no qualification skus listed, nothing happens, matching the disabled button
                // set in refreshButtons.
                if (null != p_sku.lighting && CheckUtil.isListNotEmpty(p_sku.lighting.qualification_sku)) {
                    if (p_sku.lighting.qualification_sku.size() == 1) {
                        // A single qualifying sku opens its detail screen directly, with an empty
                        // source in place of null.
                        activity.startActivity(GoodsDetailActivity
                                .newIntentAfterPay(activity, p_sku.lighting.qualification_sku.get(0).sku_id, skuId, source != null
                                        ?
                                        source : ""));
                    } else {
                        // Several qualifying skus are offered in a bottom popup instead.
                        CustomPopupWindow window = GoodsDetailQualifiedProductsPopup.Companion
                                .create(activity, p_sku.lighting.qualification_sku, skuId, source != null ? source : "");

                        // Full-width, content-height popup on a transparent background, dimming
                        // the screen behind it to half alpha.
                        CustomPopupWindow.PopupBuilder builder = new CustomPopupWindow.PopupBuilder(activity);
                        builder.setBackgroundColor(true, (Color.TRANSPARENT));
                        builder.setDimAlpha(0.5f);
                        builder.setWidth2(WindowManager.LayoutParams.MATCH_PARENT);
                        builder.setHeight2(WindowManager.LayoutParams.WRAP_CONTENT);
                        builder.create(window);
                        window.showAtLocation(CommonHelper.getContentRootView(activity), Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        } else {
            ToastUtil.showAppToast("暂无库存");
        }
    }

    /**
     * Sends skuId, goodsAmount and the detail's video_id and sc to the cart API. On success it
     * raises the global cart count and notifies actionListener; errors go to the base subscriber.
     */
    private void addToCart() {
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(activity) {
            @Override
            public void onNext(Boolean result) {
                ToastUtil.showAppToast("添加成功");
                // For example, a count of 2 and goodsAmount 3 gives 5. The count is changed only
                // after the server confirms the add.
                MyApplication.carNum += goodsAmount;
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<Boolean> request = new ApiRequest2<>(activity, subscriber);
        ApiClient.getInstance().addToCart(request, skuId, goodsAmount + "", productDetail.video_id, productDetail.sc);
        // Tracked in the activity's compositeDisposable.
        activity.compositeDisposable.add(request);
    }

    /**
     * Asks the server to reserve skuId. On success it shows the returned message and switches the
     * buttons to the reserved look, the same look refreshButtons gives subscribe-only skus.
     */
    private void reserveSku(final ProductSku p_sku) {
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(activity) {
            @Override
            public void onNext(Result result) {
                HintFragment.newInstance(result.result).show(activity.getSupportFragmentManager(), "HintFragment");
                mBtnAddCar.setVisibility(GONE);
                mBtnBuy.setTextColor(getResources().getColor(R.color.buy_reserved_text));
                mBtnBuy.setBackground(getResources().getDrawable(R.drawable.bg_buy_button));
                mBtnBuy.setEnabled(false);
                white_view.setVisibility(VISIBLE);
                mBtnBuy.setClickable(false);
                mBtnBuy.setText("已预约");
                // Marks the sku as reserved on the model itself, so later reads of this sku object
                // see the new state.
                p_sku.buy_subscribe = "2";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<Result> request = new ApiRequest2<>(activity, subscriber);
        ApiClient.getInstance().subscribeProduct(request, skuId, source);
        activity.compositeDisposable.add(request);
    }
}
