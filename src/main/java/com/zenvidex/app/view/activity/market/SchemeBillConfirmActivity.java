/*
 * Shows an order confirmation screen for a solution before payment, with a shipping address, an
 * optional coupon, a coin deduction and the final amount. getStartIntent packs the solution data,
 * and setupViews reads it back, fills the attachment grid and wires the submit button. loadData
 * then fetches the confirm data. Its callback stores the address and platform coupons, sorts the
 * coupons and appends a "no coupon" entry, then picks the best coupon and binds the coupon picker.
 * Coupon choices write couponDiscount and shopInfo's coupon fields, which refreshPriceDisplay and
 * submitBill read. Submitting needs a shippingId and sends a zero-total bill to balance pay,
 * otherwise to PayActivity.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshSolutionEB;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.bill.BillConfirm;
import com.zenvidex.app.model.response.dto.BestPath;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.model.response.market.BookingItem;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.PayHelper;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;
import com.zenvidex.app.view.adapter.SolutionImageSquareAdapter;
import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SingleSelectBottomSheet;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseLoadingActivity for the loading states: loadData calls showContent when data
 * arrives and showEmpty when the request fails.
 */
public class SchemeBillConfirmActivity extends BaseLoadingActivity {

    @BindView(R.id.booking_layout)
    LinearLayout booking_layout;

    @BindView(R.id.image_list)
    RecyclerView image_list;

    @BindView(R.id.remark_edit)
    EditText remark_edit;

    @BindView(R.id.solution_name)
    TextView solutionName;

    @BindView(R.id.scheme_price)
    TextView scheme_price;

    //地址
    @BindView(R.id.bill_confirm_address)
    AddressView mBillAddress;

    //当前选中地址的编号
    private String shippingId;
    /**
     * Sent as the pay type argument of the confirm request in loadData.
     */
    private String payType = "U";

    @BindView(R.id.bill_confirm_submit_btn)
    TextView billConfirmSubmitBtn;
    @BindView(R.id.bill_confirm_cart_layout)
    LinearLayout mCouponLayout;
    //方案价格
    private double totalPrice;

    //平台优惠券列表
    private List<Coupon.CouponBean> platCoupons = new ArrayList<>();
    /**
     * Holds one placeholder booking with id "-1" and price "0", added in setupViews. It is used
     * only as input to the best-price calculation.
     */
    private List<BookingItem> bookingItems = new ArrayList<>();

    /*
    * 以下是结算界面的UI定义
    * */
    @BindView(R.id.bill_confirm_coupon)
    LinearLayout mBillCouponLayout;//优惠券
    @BindView(R.id.bill_confirm_all_price)//总额
            TextView mAllPrice;
    @BindView(R.id.bill_confirm_totalprice_view)
    TextView mBillConfirmTotalpriceView;
    @BindView(R.id.bill_confirm_coupon_name)
    TextView mBillConfirmCouponName;
    @BindView(R.id.bill_confirm_nowprice_view)
    SpanTextView mBillConfirmNowpriceView;//实付款额
    @BindView(R.id.bill_confirm_tip)
    TextView mBillConfirmTip;//tip
    @BindView(R.id.bill_confirm_coupon_value)
    TextView mBillCouponValue;//优惠券显示
    @BindView(R.id.bill_confirm_total_price)
    SpanTextView mBillConfirmTotalPrice;//总实付额
    @BindView(R.id.bottom_bar_coupon_value)
    TextView mBottomCouponValue;
    @BindView(R.id.bill_confirm_jmt_coin)
    SpanTextView billConfirmJmtCoin;
    @BindView(R.id.confirm_jmt_cash)
    TextView confirmJmtCash;
    @BindView(R.id.bill_confirm_jmt_coin_layout)
    FrameLayout billConfirmJmtCoinLayout;
    @BindView(R.id.bill_confirm_price)
    SpanTextView billConfirmPrice;

    /*
    * 显示原价和显示实付的名字，总是固定的
    * */
    @BindView(R.id.actual_price_name)
    TextView mActualPriceName;

    //计算出的优惠结果
    private double couponDiscount = 0;
    /**
     * String form of couponDiscount, written only in applyCoupon, so it stays null until the user
     * picks from the coupon sheet. showPriceLabels subtracts it from totalPrice.
     */
    private String couponPriceText;
    //已选中的优惠券
    private Coupon.CouponBean selectedCoupon;
    //当前实际可用的商场优惠券
    private List<Wrapper<Coupon.CouponBean>> shopCoupons = new ArrayList<>();
    /**
     * Set by loadData's callback. While it is null, refreshPriceDisplay uses zero coins and hides
     * the coin row.
     */
    private BillConfirm billConfirm;

    private String solutionId;
    private List<SolutionDetailResult.Attach> attaches;
    /**
     * Holds each attachment's file_url in the same order as attaches, so a grid position is also
     * the index into this list for the picture viewer.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private SolutionImageSquareAdapter imageAdapter;
    /**
     * setupViews reads back the solution_id, attaches, price and solution_name keys. The attaches
     * list is cast to Serializable, so callers must pass a serializable List implementation such
     * as ArrayList, or the cast throws ClassCastException.
     */
    public static Intent getStartIntent(Context context, String solution_id, double totalPrice,String solution_name,List<SolutionDetailResult.Attach> attaches,
                                        String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, SchemeBillConfirmActivity.class);
        builder.putString("solution_id", solution_id);
        builder.putSerializable("attaches",(Serializable)attaches);
        builder.putSerializable("price",totalPrice);
        builder.putString("solution_name",solution_name);
        builder.putString("extra_sc", sc);
        return builder.build();
    }


    //显示出整个去结算的界面来
    private void setupBillConfirm(BillConfirm content) {
        // Hidden here; refreshPriceDisplay shows it again when the discount exceeds the price.
        mBillConfirmTip.setVisibility(View.GONE);
        // A null response hides both coupon rows, just like a response with isShowCoupon false.
        if (content != null && content.isShowCoupon()) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mBillCouponLayout.setVisibility(View.VISIBLE);
        } else {
            mCouponLayout.setVisibility(View.GONE);
            mBillCouponLayout.setVisibility(View.GONE);
        }

        // Draws the first price labels at the full totalPrice, before any coupon has been worked
        // out.
        showPriceLabels("优惠券");
        // Once data has loaded, this replaces the listener set in setupViews with another debounced one.
        billConfirmSubmitBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                checkAndSubmit();
            }
        });

    }

    //排序后追加一张不使用优惠券的选项
    private void sortCouponsAddNone() {
        // The comparator puts coupons with every 1 before every 0, then sorts by ascending
        // spending threshold, then by ascending discount. For example, {every 0, spending 100},
        // {every 1, spending 50} and {every 0, spending 50} end up in the order every 1/50, every
        // 0/50, every 0/100. Double.valueOf throws NumberFormatException if spending or discount
        // is not numeric.
        if (platCoupons != null && platCoupons != null) {
            Collections.sort(platCoupons, new Comparator<Coupon.CouponBean>() {
                @Override
                public int compare(Coupon.CouponBean couponBean, Coupon.CouponBean other) {
                    int comp = Integer.valueOf(other.every).compareTo(couponBean.every);
                    if (comp == 0) {
                        comp = Double.valueOf(couponBean.spending).compareTo(Double.valueOf(other.spending));
                        if (comp == 0)
                            comp = Double.valueOf(couponBean.discount).compareTo(Double.valueOf(other.discount));
                    }
                    return comp;
                }
            });
            // This entry means "use no coupon". Other methods check for coupon_id "-1" to show a
            // count instead of a coupon name. Its spending of 0 lets it pass filterUsableCoupons
            // for any non-negative price, which is why countUsableCoupons subtracts one. It is
            // added after sorting, so it always sits last.
            Coupon.CouponBean noCoupon = new Coupon.CouponBean();
            noCoupon.discount = "0";
            noCoupon.spending = "0";
            noCoupon.coupon_id = "-1";
            noCoupon.every = 0;
            platCoupons.add(noCoupon);
        }
    }

    private void bindCouponPicker(final Coupon.CouponBean coupon) {
        // shopCoupons was just rebuilt by applyBestPath. If it holds nothing, or only the
        // placeholder, no click listener is set, so tapping the coupon row does nothing.
        if (shopCoupons.size() == 0 || (shopCoupons.size() == 1 && "-1".equals(shopCoupons.get(0).getWrapper().coupon_id))) {
        } else if (platCoupons != null && platCoupons.size() > 0) {
            filterUsableCoupons(coupon);

            showCouponValue(coupon);
            mBillCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new sheet is built on each tap, and the list is filtered again against the
                    // current selectedCoupon so that the sheet marks the coupon now in use.
                    SingleSelectBottomSheet<Coupon.CouponBean> picker = new SingleSelectBottomSheet<>(SchemeBillConfirmActivity.this);
                    filterUsableCoupons(selectedCoupon);
                    picker.show();
                    picker.show("商场优惠券", shopCoupons);
                    picker.setOnSelectListener(new SingleSelectBottomSheet.SelectListener<Coupon.CouponBean>() {
                        @Override
                        public void onSelected(List<Wrapper<Coupon.CouponBean>> options) {
                            // Takes the first option marked as selected. If none is marked,
                            // selectedCoupon ends up null, and applyCoupon treats that the same as
                            // the placeholder.
                            for (Wrapper<Coupon.CouponBean> option : options) {
                                if (option.isSelected()) {
                                    selectedCoupon = option.getWrapper();
                                    break;
                                } else {
                                    selectedCoupon = null;
                                }
                            }
                            applyCoupon(selectedCoupon);
                        }
                    });
                }
            });
        }
    }

    private void showNowPrice(String nowPrice) {
        // Cleared first, then rebuilt as a 10-size red "￥" span followed by a 14-size red amount
        // span.
        mBillConfirmNowpriceView.setText("");
        SpanTextView.SpanBuilder builder = mBillConfirmNowpriceView.newSpanBuilder("￥");
        builder.setAbsoluteSizeFlagged(10, true);
        builder.setColor(getResources().getColor(R.color.bill_main_red));
        builder.build();
        builder = mBillConfirmNowpriceView.newSpanBuilder("" + nowPrice);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.setColor(getResources().getColor(R.color.bill_main_red));
        builder.build();
    }

    private void applyBestPath(BestPath bestPath) {
        // A null path means no coupon: the discount is reset, nothing is marked and the "no
        // coupon" text is shown. couponPriceText is not touched here.
        if (bestPath == null) {
            couponDiscount = 0;
            selectedCoupon = null;
            filterUsableCoupons(null);
            showCouponValue(null);
        } else {
            // couponDiscount must be set before showCouponValue runs, because that method copies
            // it into shopInfo.coupon_price.
            couponDiscount = Double.valueOf(bestPath.couponPrice);
            selectedCoupon = bestPath.couponItem;
            mBillCouponValue.setText(couponDiscount + "");
            filterUsableCoupons(selectedCoupon);
            showCouponValue(bestPath.couponItem);
        }
        refreshPriceDisplay();
    }

    private void calculateBestPath() {
        // bookingItems holds only the "-1" placeholder with price "0" from setupViews. A null
        // result, also given for a missing coupon list, means no coupon is applied.
        BestPath bestPath = BestPath.calculatorBestPrice(totalPrice, platCoupons, bookingItems);
        //显示计算出来的结果
        applyBestPath(bestPath);
        // The picker gets the same coupon that was just applied, so its marked entry matches the
        // shown discount.
        if (bestPath != null)
            bindCouponPicker(bestPath.couponItem);
        else
            bindCouponPicker(null);
    }


    private void showCouponValue(Coupon.CouponBean coupon) {
        // In the null case the method returns before touching shopInfo, so any earlier coupon_id
        // and price stay in place for submitBill.
        if (coupon == null) {
            mBillCouponValue.setText("您无可用优惠券");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.text_light_gray));
            return;
        } else {
            if (!"-1".equals(coupon.coupon_id)) {
                mBillCouponValue.setTextColor(getResources().getColor(R.color.bill_main_red));
                mBillCouponValue.setText(Coupon.CouponBean.getShowText(coupon));
                shopInfo.coupon_id = coupon.coupon_id;
                shopInfo.coupon_price = couponDiscount;
            } else {
                // The placeholder shows the count of real usable coupons in blue and clears the
                // coupon that will be sent.
                mBillCouponValue.setText(countUsableCoupons() + "张可选");
                mBillCouponValue.setTextColor(getResources().getColor(R.color.blue));
                shopInfo.coupon_id = "";
                shopInfo.coupon_price = 0;
            }
        }
        // This overrides the text set above when no real coupon passed the price filter.
        if (shopCoupons.size() == 0 || (shopCoupons.size() == 1 && "-1".equals(shopCoupons.get(0).getWrapper().coupon_id))) {
            mBillCouponValue.setText("您无可用商场优惠券");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.text_light_gray));
        }

    }

    private void checkAndSubmit() {
        // The address is the only check before submitting. shippingId is set by loadData when the
        // returned shipping has an address, or by onActivityResult after an address is picked.
        if (CheckUtil.isEmpty(shippingId)) {
            CheckUtil.showToast(hostContext, "请选择收货地址");
            return;
        }
        submitBill();

    }

    /**
     * Used once data arrives. The bottom total is totalPrice minus couponPriceText, and the middle
     * "now price" is the full totalPrice with no deduction.
     */
    private void showPriceLabels(String couponLabel) {
        mAllPrice.setText("总额");
        mBillConfirmTotalpriceView.setText(totalPrice + "");
        mAllPrice.setTextColor(getResources().getColor(R.color.text_label_color));
        mBillConfirmCouponName.setText(couponLabel);

        mActualPriceName.setText("付款");

        SpanTextView.SpanBuilder builder = mBillConfirmNowpriceView.newSpanBuilder("￥");
        builder.setAbsoluteSizeFlagged(10, true);
        builder.setColor(getResources().getColor(R.color.bill_main_red));
        builder.build();
        builder = mBillConfirmNowpriceView.newSpanBuilder(totalPrice + "");
        builder.setAbsoluteSizeFlagged(14, true);
        builder.setColor(getResources().getColor(R.color.bill_main_red));
        builder.build();

        mBillConfirmTotalPrice.setText("¥");
        mBillConfirmTotalPrice.setTextSize(12.f);
        mBillConfirmTotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
        mBillConfirmTotalPrice.setGravity(Gravity.CENTER_VERTICAL);
        builder = mBillConfirmTotalPrice.newSpanBuilder((DataUtil.subtractStrings(totalPrice + "", couponPriceText)) + "");
        builder.setColor(getResources().getColor(R.color.text_produce_price));
        builder.setBold(Typeface.BOLD);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.build();

    }

    //根据优惠和抵扣计算实付金额，并显示之
    private void refreshPriceDisplay() {
        // Example: totalPrice 100 and discount 30 give 70. If getCanUseJmtCoin(70) returns 10, the
        // coin row shows -¥10 and the bottom total is 60. With a discount of 120, the result is
        // -20: the tip is shown and both the price and the coins become 0.
        mBottomCouponValue.setText(couponDiscount + "");
        double betterNowPrice = DataUtil.subtractDouble(totalPrice, DataUtil.addDouble(couponDiscount, 0));
        double coinBalance = 0;
        if (betterNowPrice < 0) {
            mBillConfirmTip.setVisibility(View.VISIBLE);
            betterNowPrice = 0;
        } else {
            mBillConfirmTip.setVisibility(View.GONE);
        }
        showNowPrice(betterNowPrice + "");
        billConfirmJmtCoin.setText("-¥");
        double canUseJmtCoin = billConfirm != null ? billConfirm.getCanUseJmtCoin(betterNowPrice) : 0;
        // No coins are deducted once the price after the coupon has reached zero.
        coinBalance = betterNowPrice <= 0 ? 0 : canUseJmtCoin;
        SpanTextView.SpanBuilder coinSpan = billConfirmJmtCoin.newSpanBuilder(String.valueOf(coinBalance));
        coinSpan.setAbsoluteSizeFlagged(14, true);
        coinSpan.build();

        if (billConfirm != null && billConfirm.canUseJmtCoin()) {
            billConfirmJmtCoinLayout.setVisibility(View.VISIBLE);
            // The label is replaced only when the current user has a non-empty jmtcash_name;
            // otherwise the layout's own text stays.
            if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
                confirmJmtCash.setText(MyApplication.getCurrentUser().jmtcash_name + "可抵");
            }
        } else {
            billConfirmJmtCoinLayout.setVisibility(View.GONE);
        }
        betterNowPrice = DataUtil.subtractDouble(betterNowPrice, coinBalance);

        mBillConfirmTotalPrice.setText("¥");
        mBillConfirmTotalPrice.setTextSize(10.f);
        mBillConfirmTotalPrice.setTypeface(Typeface.DEFAULT_BOLD);
        mBillConfirmTotalPrice.setGravity(Gravity.CENTER_VERTICAL);
        SpanTextView.SpanBuilder builder = mBillConfirmTotalPrice.newSpanBuilder(betterNowPrice + "");
        builder.setColor(getResources().getColor(R.color.text_produce_price));
        builder.setBold(Typeface.BOLD);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.build();
    }


    /**
     * 根据选择好的优惠券，再次计算出当前可用的优惠券
     */
    private void filterUsableCoupons(Coupon.CouponBean selectedCoupon) {
        // Rebuilds shopCoupons from scratch in platCoupons order. A null platCoupons leaves it
        // empty. The parameter hides the field of the same name, so only the argument decides
        // which entry is marked.
        shopCoupons.clear();
        if (platCoupons == null) {
            return;
        }
        double price = totalPrice;
        for (Coupon.CouponBean shopCoupon : platCoupons) {
            Wrapper<Coupon.CouponBean> wrapper;
            if (selectedCoupon != null && shopCoupon.coupon_id.equals(selectedCoupon.coupon_id))
                wrapper = new Wrapper<>(true, shopCoupon);
            else
                wrapper = new Wrapper<>(false, shopCoupon);
            // Keeps only coupons whose spending threshold is at or below totalPrice. Example: at a
            // price of 80, a coupon with spending 50 and the placeholder (spending 0) are kept,
            // while one with spending 100 is dropped.
            if (Double.valueOf(shopCoupon.spending) <= price) {
                shopCoupons.add(wrapper);
            }
        }
    }

    private void applyCoupon(Coupon.CouponBean coupon) {
        if (coupon != null && !"-1".equals(coupon.coupon_id)) {
            double price = totalPrice;
            // An every value of 1 repeats the discount once per full spending step. Example: price
            // 250, spending 100, discount 20 gives floor(2.5) = 2, so the discount is 40.
            // Otherwise the flat discount applies.
            if (coupon.every == 1) {
                couponDiscount = (Math.floor(price / Double.valueOf(coupon.spending))) * Double.valueOf(coupon.discount);
            } else {
                couponDiscount = Double.valueOf(coupon.discount);
            }
            shopInfo.coupon_id = coupon.coupon_id;
            shopInfo.coupon_price = couponDiscount;
            mBillCouponValue.setTextColor(getResources().getColor(R.color.bill_main_red));
            mBillCouponValue.setText(Coupon.CouponBean.getShowText(coupon));
        } else {
            mBillCouponValue.setText(countUsableCoupons() + "张可选");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.blue));
            // Here the id is set to "-1", whereas showCouponValue's placeholder branch sets "".
            // submitBill sends any non-empty id as-is.
            shopInfo.coupon_id = "-1";
            shopInfo.coupon_price = 0;
            couponDiscount = 0;
        }
        couponPriceText = couponDiscount + "";

        if (shopCoupons.size() == 0 || (shopCoupons.size() == 1 && "-1".equals(shopCoupons.get(0).getWrapper().coupon_id))) {
            mBillCouponValue.setText("您无可用商场优惠券");
            mBillCouponValue.setTextColor(getResources().getColor(R.color.text_light_gray));
        }
        refreshPriceDisplay();
    }

    /**
     * 计算出实际上可用的优惠券数
     */
    private int countUsableCoupons() {
        // Assumes the placeholder is in shopCoupons and leaves it out of the count. For example,
        // three entries give "2张可选".
        return shopCoupons.size() == 0 ? 0 : shopCoupons.size() - 1;
    }

    private void submitBill() {
        // org.json's put(String, double) throws JSONException for NaN or infinite values. That is
        // the only failure caught here, and it is only printed.
        JSONObject object = new JSONObject();
        try {
            object.put("price", totalPrice);
            object.put("coupon_id", CheckUtil.isStringNotEmpty(shopInfo.coupon_id) ? shopInfo.coupon_id : "");
            object.put("discount", shopInfo.coupon_price);
            // Booking and sales fields are always sent empty or zero from this screen.
            object.put("booking_id", "");
            object.put("booking_price", 0);
            object.put("remark", remark_edit.getText().toString());
            object.put("sales_id", "");

            ApiSubscriber<Bill> subscriber = new ApiSubscriber<Bill>(SchemeBillConfirmActivity.this) {
                @Override
                public void onNext(Bill bill) {
                    //通知刷新方案
                    EventBus.getDefault().post(new RefreshSolutionEB(true));
                    if(bill!=null){
                        // The source code returned with the bill replaces the one from loadData
                        // before it is passed on to the payment screen.
                        SchemeBillConfirmActivity.this.sourceCode = bill.sc;
                        // A total that parses to 0 goes straight to balance pay, and this activity
                        // stays open. Any other total opens PayActivity and finishes this one.
                        // Both paths read the first order, so the bill must contain at least one.
                        if(DataUtil.parseDoubleSafe(bill.total_price)==0){
                            PayHelper payHelper = new PayHelper(SchemeBillConfirmActivity.this);
                            payHelper.requestBalancePay(bill.total_price, bill.order.get(0).order_id, "", "", "", "U", "");
                        }else{
                            startActivity(PayActivity.buildPayIntent(hostContext, "O", bill.total_price, bill.order.get(0).order_id,
                                    "U","","", SchemeBillConfirmActivity.this.sourceCode, false,""));
                            finish();
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    //通知刷新方案
                    EventBus.getDefault().post(new RefreshSolutionEB(true));
                }
            };
            ApiRequest2<Bill> request = new ApiRequest2<>(SchemeBillConfirmActivity.this, subscriber);
            ApiClient.getInstance().submitSolutionOrder(request, shippingId, solutionId, object.toString(), sourceCode);
            // Registers the request with the activity's compositeDisposable.
            compositeDisposable.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void loadData() {

        ApiSubscriber<BillConfirm> subscriber = new ApiSubscriber<BillConfirm>(this) {
            @Override
            public void onNext(BillConfirm object) {
                // Stored before the null check, so refreshPriceDisplay later sees whatever the
                // server returned.
                billConfirm = object;
                showContent();

                if (object != null) {
                    SchemeBillConfirmActivity.this.sourceCode = object.sc;
                    Address.AddressBean address = object.shipping;
                    // object.shipping must be non-null; only its address field is checked. When
                    // the address is missing, the view is cleared but shippingId keeps its
                    // previous value.
                    if (address.address != null) {
                        shippingId = address.shipping_id;
                        mBillAddress.bindAddress(SchemeBillConfirmActivity.this, object.shipping);
                    } else {
                        mBillAddress.bindAddress(SchemeBillConfirmActivity.this, null);
                    }
                    // The order matters: the coupon list is replaced first, sortCouponsAddNone
                    // then adds the placeholder, and only after that does calculateBestPath filter
                    // and count against it. A null plat_coupon skips sorting and leaves the coupon
                    // list empty.
                    platCoupons = object.plat_coupon;
                    setupBillConfirm(object);

                    sortCouponsAddNone();
                    //检查所有的优惠券，筛选出最适合的使用方法
                    calculateBestPath();
                }

            }

            @Override
            public void onError(Throwable e) {
                showEmpty();
                super.onError(e);
            }
        };
        ApiRequest2<BillConfirm> request = new ApiRequest2<>(SchemeBillConfirmActivity.this, subscriber);
        // Arguments other than the pay type, solution id and source code are passed empty.
        ApiClient.getInstance().submitBillConfirm(request, "", payType, "", "", "", "", solutionId, sourceCode);
    }

    @Override
    protected void setupViews() {
        // Must run first, because every @BindView field used below is null until it is bound.
        ButterKnife.bind(this);

        BookingItem item0 = new BookingItem();
        item0.booking_price = "0";
        item0.booking_id = "-1";
        bookingItems.add(item0);

        // This is an unchecked cast of the list put in by getStartIntent. A missing extra becomes
        // an empty list so the loops and size checks below stay valid.
        attaches = (List<SolutionDetailResult.Attach>) getIntent().getSerializableExtra("attaches");
        if (attaches == null) {
            attaches = new ArrayList<>();
        }
        for (int i = 0; i < attaches.size(); i++) {
            imageUrls.add(attaches.get(i).file_url);
        }
        imageAdapter = new SolutionImageSquareAdapter();
        imageAdapter.setNewData(attaches);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(PictureViewActivity.buildImageListIntentWithLongClick(hostContext, imageUrls, position,false));
            }
        });

        solutionId = getIntent().getStringExtra("solution_id");
        // A missing price defaults to 0, which later makes every coupon with a positive threshold
        // unusable.
        totalPrice = getIntent().getDoubleExtra("price", 0);
        solutionNameText = getIntent().getStringExtra("solution_name");

        scheme_price.setText(totalPrice + "");
        solutionName.setText(solutionNameText == null ? "" : solutionNameText);

        // Five-column grid with 4dp spacing. It is hidden below when there are no attachments.
        image_list.setLayoutManager(new GridLayoutManager(this, 5));
        image_list.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
        image_list.setAdapter(imageAdapter);
        if (attaches.size() == 0) {
            image_list.setVisibility(View.GONE);
        }

        // The booking section is never shown on this screen; bookings are covered only by the
        // placeholder item.
        booking_layout.setVisibility(View.GONE);

        // Wired before data loads so that early taps still reach checkAndSubmit, which refuses
        // until an address is known. setupBillConfirm replaces this listener later.
        billConfirmSubmitBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                checkAndSubmit();
            }
        });
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.activity_scheme_bill_confirm;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.view_solution_bill_confirm;
    }


    @Override
    protected void onContentInflated() {
        // The title is set once the content layout has been inflated into the title bar host.
        getTitleBar().setTitle("填写订单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned non-null address replaces the current one. A cancelled pick or an empty
        // result keeps the previous shippingId.
        if (requestCode == 1004) {    //选择地址的
            if (resultCode == 2002 && data != null) {
                Address.AddressBean address = (Address.AddressBean) data.getSerializableExtra("address");
                if (address != null) {
                    shippingId = address.shipping_id;
                    mBillAddress.bindAddress(SchemeBillConfirmActivity.this , address);
                }
            }
        }
    }

    private String solutionNameText;
    /**
     * Only coupon_id and coupon_price are used here. showCouponValue and applyCoupon write them,
     * and submitBill reads them. The object is created at declaration because those methods
     * dereference it without a null check.
     */
    private MarketShop shopInfo = new MarketShop();
}
