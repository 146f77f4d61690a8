/*
 * Renders one bill's payment breakdown into an inflated layout: the total, the amount paid or due,
 * coin deductions, deposit, shop discount and, for presale goods, a two-step deposit and balance
 * section. setData is the only public entry point. It passes a non-null BillInfo to bindBillInfo,
 * which picks the due-amount label and coin rows from order_status and then calls bindBooking,
 * bindDiscount and bindPresale, in that order. bindPresale either resets the step rows and goes to
 * bindUserInfo, or restyles the section and hands off to one of three stage binders. Apart from
 * contentView, the only state is what the bound views show, so a later setData starts from the
 * views the previous call left.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.OrderStatusEnum;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.SkuStatusUtil;

/**
 * 订单支付明细
 */
public class BillDetailPayInfoView extends LinearLayout {
    /**
     * Root returned by inflate; kept so initViews inflates only once even if called again.
     */
    private View contentView;
    /**
     * 总计
     */
    @BindView(R.id.bill_total_shop_price)
    SpanTextView mTotalShopPrice;
    /**
     * 现价
     */
    @BindView(R.id.bill_nowprice_view)
    SpanTextView mNowpriceView;

    /**
     * 页面tip
     */
    @BindView(R.id.bill_detail_tip)
    TextView mBillDetailTip;
    /**
     * 待付，付款
     */
    @BindView(R.id.bill_nowprice_title)
    TextView mNowpriceTitle;
    /**
     * 优惠劵
     */
    @BindView(R.id.bill_coupon_view)
    SpanTextView mCouponView;
    /**
     * 定金
     */
    @BindView(R.id.bill_booking_view)
    SpanTextView mBookingView;
    /**
     * 优惠劵
     */
    @BindView(R.id.bill_discount_layout)
    RelativeLayout mDiscountLayout;
    /**
     * Bound to the bill_mBillHouseJmtTitle id; a different view from the bill_house_jmt_title id
     * used by mBillSurplusPrice.
     */
    @BindView(R.id.bill_mBillHouseJmtTitle)
    TextView mBillHouseJmtTitle;

    @BindView(R.id.bill_house_jmt_price)
    SpanTextView mBillHouseJmtPrice;
    @BindView(R.id.bill_house_price)
    SpanTextView mBillHousePrice;
    @BindView(R.id.bill_child_house_layout)
    LinearLayout mChildHouseLayout;
    /**
     * Label of the coin deduction row; bindJmtcoinDeduction sets it to the user's jmtcash_name
     * plus "可抵", or to the default "腕币可抵".
     */
    @BindView(R.id.bill_detail_jmtcoin)
    TextView mBillDetailJmtcoin;
    /**
     * Deduction amount, built as a "-￥" span followed by the raw jmtcash_use_value string.
     */
    @BindView(R.id.bill_detail_jmtcoin_amount)
    SpanTextView mBillDetailJmtcoinAmount;
    /**
     * Container of the coin deduction row; bindBillInfo hides it first, and only
     * bindJmtcoinDeduction on a waiting-payment bill can show it again.
     */
    @BindView(R.id.bill_detail_jmtcoin_layout)
    FrameLayout mBillDetailJmtcoinLayout;

    @BindView(R.id.bill_child_house_jmt_layout)
    RelativeLayout mChildHouseJmtLayout;
    /**
     * 优惠券
     */
    @BindView(R.id.bill_coupon_title)
    TextView billCouponTitle;
    /**
     * Given the text "含" plus the user's jmtcash_name when bindJanmatCoin shows jmtcash; otherwise
     * its text is left unchanged.
     */
    @BindView(R.id.bill_house_cash_title)
    TextView mBillHouseCashTitle;
    /**
     * 支付金额
     */
    @BindView(R.id.bill_detail_pay_all_money_layout)
    RelativeLayout mBillDetailPayAllMoneyLayout;

    /**
     * 支付金额
     */
    @BindView(R.id.bill_pay_all_money)
    SpanTextView mBillPayAllMoney;
    /**
     * Row shown by bindJanmatCoin whenever jmtcoin or jmtcash is non-empty, for orders not waiting
     * for payment.
     */
    @BindView(R.id.bill_detail_janmat_layout)
    RelativeLayout billDetailJanmatLayout;
    /**
     * Set as plain text "¥ " plus the coin value, not as spans.
     */
    @BindView(R.id.bill_janmate_price)
    SpanTextView billJanmatePrice;

    /**
     * Receiver block; applyPresaleStyle gives it a 10dp top margin, and bindUserInfo resets that
     * margin to 0.
     */
    @BindView(R.id.bill_user_info_layout)
    RelativeLayout billUserInfoLayout;
    @BindView(R.id.mChildBottomLayout)
    LinearLayout mChildBottomLayout;
    /**
     * 预售
     */
    @BindView(R.id.presalebillLayout)
    LinearLayout presalebillLayout;
    /**
     * 第一步布局
     */
    @BindView(R.id.steponeLayout)
    RelativeLayout mSteponeLayout;

    /**
     * 第二步布局
     */
    @BindView(R.id.steptwoLayout)
    RelativeLayout mSteptwoLayout;

    /**
     * 第一步标题
     */
    @BindView(R.id.steponetitle)
    SpanTextView mSteponetitle;

    /**
     * 第一步金额
     */
    @BindView(R.id.steponeprice)
    SpanTextView mSteponeprice;

    /**
     * 第二步标题
     */
    @BindView(R.id.steptwotitle)
    SpanTextView mSteptwoTitle;


    /**
     * 第二步金额
     */
    @BindView(R.id.steptwoPrice)
    SpanTextView mSteptwoPrice;
    /**
     * 第一步分割线
     */
    @BindView(R.id.steponeline)
    DashedLineView mSteponeLine;
    /**
     * 第二步分割线
     */
    @BindView(R.id.steptwoline)
    DashedLineView mSteptwoLine;
    /**
     * Balance row container bound to bill_surplus_layout; the balance amount itself is bound
     * through the bill_house_jmt_title id below.
     */
    @BindView(R.id.bill_surplus_layout)
    RelativeLayout mBillSurplusLayout;
    /**
     * 余额
     */
    @BindView(R.id.bill_house_jmt_title)
    SpanTextView mBillSurplusPrice;
    /**
     * 收货人
     */
    @BindView(R.id.bill_detail_person)
    TextView mBillDetailPerson;
    /**
     * 收货地址
     */
    @BindView(R.id.bill_detail_address)
    TextView mBillDetailAddress;
    /**
     * 收货人电话
     */
    @BindView(R.id.bill_detail_phone)
    TextView mBillDetailPhone;
    /**
     * Bound to bill_step_one_janmate; no shown method writes to it.
     */
    @BindView(R.id.bill_step_one_janmate)
    SpanTextView mBillSteponeJanmate;
    @BindView(R.id.layout_pay_pla)
    LinearLayout layouPayPla;
    @BindView(R.id.layout_pay_stage)
    LinearLayout layouPayStage;
    @BindView(R.id.bill_hint_message)
    TextView mBillHintMessage;
    /**
     * Bound to the mDiscountLayout id, which is not the row held by the mDiscountLayout field.
     * Both bindBooking and bindBookingDeposit toggle it, and the one that runs last decides its
     * visibility.
     */
    @BindView(R.id.mDiscountLayout)
    RelativeLayout mBookingLayout;
    /**
     * Recycler views bound from the layout; no method in this class sets an adapter on them.
     */
    @BindView(R.id.ry_pay_layout)
    RecyclerView mRyPayLayout;
    @BindView(R.id.ry_status_layout)
    RecyclerView mRySatatusLayout;

    /**
     * Code-only constructor; passes null attributes to the XML constructor so inflation and
     * binding happen in one place.
     */
    public BillDetailPayInfoView(Context context) {
        this(context, null);
    }

    public BillDetailPayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this as root attaches the layout to this LinearLayout. ButterKnife then fills
     * the annotated fields from contentView, and every bind method depends on that.
     */
    private void initViews() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bill_detail_pay_holder, this);
        }
        ButterKnife.bind(this, contentView);
    }


    /**
     * A null bill returns early and leaves the views showing whatever the previous call bound.
     */
    public void setData(BillInfo data) {
        if (null == data) {
            return;
        }
        bindBillInfo(data);
    }


    /**
     * 填充账单和金钱相关的各个模块
     *
     * @param billInfo
     */
    private void bindBillInfo(BillInfo billInfo) {
        // Cleared before the "￥" and price spans are built, so a rebind does not keep the old
        // total.
        mTotalShopPrice.setText("");
        SpanTextView.SpanBuilder total = mTotalShopPrice.newSpanBuilder("￥");
        // The currency symbol is set to size 10 and the price to size 14, both in the
        // buy_num_error_txt color.
        total.setAbsoluteSizeFlagged(10, true);
        total.setColor(getResources().getColor(R.color.buy_num_error_txt));
        total.build();
        SpanTextView.SpanBuilder price = mTotalShopPrice.newSpanBuilder(billInfo.price);
        price.setAbsoluteSizeFlagged(14, true);
        price.setColor(getResources().getColor(R.color.buy_num_error_txt));
        price.build();

        String payAmount = "";
        // Hidden up front so the coin deduction row appears only when the waiting-payment branch
        // below shows it.
        mBillDetailJmtcoinLayout.setVisibility(GONE);
        // Order status chooses the label and the amount. A waiting-payment bill shows "待付" and
        // pays payment minus the coin deduction. A cancelled bill shows "付款" for group-buy
        // (ORDER_PIN_TUAN) orders and "待付" otherwise. Every other status shows "付款", and both
        // non-waiting branches display payment unchanged along with the coin row from
        // bindJanmatCoin.
        if (OrderStatusEnum.ORDER_WAIT_PAY.getStatus().equals(billInfo.order_status)) {
            mNowpriceTitle.setText("待付");
            bindPrice(billInfo);
            String couponValue = billInfo.jmtcash_use_value;
            // The user's own coin name is used only when a user is logged in, that name is
            // non-empty and the bill has a deduction value; otherwise the default label is passed.
            // In both cases bindJmtcoinDeduction still hides the row if couponValue is empty.
            if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name) && CheckUtil.isStringNotEmpty(billInfo.jmtcash_use_value)) {
                bindJmtcoinDeduction(MyApplication.getCurrentUser().jmtcash_name + "可抵", couponValue);
            } else {
                bindJmtcoinDeduction("腕币可抵", couponValue);
            }
            // The due amount is worked out from payment and the deduction value by
            // DataUtil.subtractStrings, then turned into a string for display.
            payAmount = String.valueOf(DataUtil.subtractStrings(billInfo.payment, couponValue));
        } else if (OrderStatusEnum.ORDER_CANCEL.getStatus().equals(billInfo.order_status)) {
            if (OrderTypeEnum.ORDER_PIN_TUAN.getType().equals(billInfo.type)) {
                mNowpriceTitle.setText("付款");
            } else {
                mNowpriceTitle.setText("待付");
            }
            bindJanmatCoin(billInfo);
            payAmount = billInfo.payment;
        } else {
            mNowpriceTitle.setText("付款");
            bindJanmatCoin(billInfo);
            payAmount = billInfo.payment;
        }

        // Same two-span pattern as the total, but sized 14 and 16 and drawn in the
        // bill_nowprice_view color.
        mNowpriceView.setText("");
        SpanTextView.SpanBuilder nowpriceTitle = mNowpriceView.newSpanBuilder("￥");
        nowpriceTitle.setAbsoluteSizeFlagged(14, true);
        nowpriceTitle.setColor(getResources().getColor(R.color.bill_nowprice_view));
        nowpriceTitle.build();
        SpanTextView.SpanBuilder nowprice = mNowpriceView.newSpanBuilder(String.valueOf(payAmount));
        nowprice.setAbsoluteSizeFlagged(16, true);
        nowprice.setColor(getResources().getColor(R.color.bill_nowprice_view));
        nowprice.build();
        // The tip appears only when the shop discount is numerically larger than the price, for
        // example discount 120 against price 100. Equal values keep it hidden.
        if (DataUtil.parseDoubleSafe(billInfo.shop_discount) > DataUtil.parseDoubleSafe(billInfo.price)) {
            mBillDetailTip.setVisibility(VISIBLE);
        } else {
            mBillDetailTip.setVisibility(GONE);
        }
        // Runs after the price rows. The presale stage binders call bindDiscount again, and the
        // final stage may reset mBookingLayout through bindBookingDeposit.
        bindBooking(billInfo);
        bindDiscount(billInfo);
        bindPresale(billInfo);
    }


    /**
     * 绑定定金 预售的显示
     *
     * @param billInfo
     */
    private void bindBookingDeposit(BillInfo billInfo) {
        // The deposit deduction row needs a non-empty, positive presale deduction and an order
        // still waiting for payment. Otherwise the shared booking row is hidden, which overrides
        // anything bindBooking showed earlier. It is reached only from bindPresaleFinalStage,
        // after bindPresale has confirmed package_info is presale.
        if (!CheckUtil.isStringNotEmpty(billInfo.package_info.presale.deduction) || DataUtil.parseDoubleSafe(billInfo.package_info.presale.deduction) <= 0 || !OrderStatusEnum.ORDER_WAIT_PAY.getStatus().equals(billInfo.order_status)) {
            mBookingLayout.setVisibility(GONE);
            return;
        }
        mBookingLayout.setVisibility(VISIBLE);
        // Cleared only after the checks pass, unlike bindBooking, which clears before checking.
        mBookingView.setText("");
        SpanTextView.SpanBuilder book = mBookingView.newSpanBuilder("-￥");
        book.setAbsoluteSizeFlagged(10, true);
        book.setColor(getResources().getColor(R.color.buy_num_error_txt));
        book.build();
        // Double.parseDouble normalises the text before concatenation, so "50" is shown as "50.0"
        // and "12.5" stays "12.5".
        SpanTextView.SpanBuilder book1 = mBookingView.newSpanBuilder(Double.parseDouble(billInfo.package_info.presale.deduction) + "");
        book1.setAbsoluteSizeFlagged(14, true);
        book1.setColor(getResources().getColor(R.color.buy_num_error_txt));
        book1.build();

    }

    /**
     * 绑定定金
     */
    private void bindBooking(BillInfo billInfo) {
        // Cleared before the check, so a bill with no booking also leaves the span view empty.
        mBookingView.setText("");
        // Empty, zero or negative booking values hide the row. A value that parseDoubleSafe reads
        // as positive is shown as "-￥" followed by the parsed number.
        if (!CheckUtil.isStringNotEmpty(billInfo.booking) || DataUtil.parseDoubleSafe(billInfo.booking) <= 0) {
            mBookingLayout.setVisibility(GONE);
            return;
        }
        mBookingLayout.setVisibility(VISIBLE);
        SpanTextView.SpanBuilder book = mBookingView.newSpanBuilder("-￥");
        book.setAbsoluteSizeFlagged(10, true);
        book.setColor(getResources().getColor(R.color.buy_num_error_txt));
        book.build();
        SpanTextView.SpanBuilder book1 = mBookingView.newSpanBuilder(Double.parseDouble(billInfo.booking) + "");
        book1.setAbsoluteSizeFlagged(14, true);
        book1.setColor(getResources().getColor(R.color.buy_num_error_txt));
        book1.build();

    }

    /**
     * 绑定优惠
     *
     * @param billInfo
     */
    private void bindDiscount(BillInfo billInfo) {
        // Zero, negative or empty shop_discount hides the discount row. This method runs once from
        // bindBillInfo and again from each presale stage binder; the second call clears and
        // rebuilds the same spans, so the text is not doubled.
        if (!CheckUtil.isStringNotEmpty(billInfo.shop_discount) || DataUtil.parseDoubleSafe(billInfo.shop_discount) <= 0) {
            mDiscountLayout.setVisibility(GONE);
            return;
        }
        mCouponView.setText("");
        mDiscountLayout.setVisibility(VISIBLE);
        // The row title is fixed to "优惠金额", whatever the layout's default text is.
        billCouponTitle.setText("优惠金额");
        SpanTextView.SpanBuilder shopDiscount = mCouponView.newSpanBuilder("-￥");
        shopDiscount.setAbsoluteSizeFlagged(10, true);
        shopDiscount.setColor(getResources().getColor(R.color.buy_num_error_txt));
        shopDiscount.build();
        // Parsed through Double, so "20" is shown as "-￥20.0".
        SpanTextView.SpanBuilder shopDiscount1 = mCouponView.newSpanBuilder(Double.parseDouble(billInfo.shop_discount) + "");
        shopDiscount1.setAbsoluteSizeFlagged(14, true);
        shopDiscount1.setColor(getResources().getColor(R.color.buy_num_error_txt));
        shopDiscount1.build();
    }

    /**
     * 绑定价格
     *
     * @param billInfo
     */
    private void bindPrice(BillInfo billInfo) {
        // The result of this subtraction is not stored or displayed; the only visible effect of
        // the method is hiding the child house layout.
        DataUtil.subtractStrings(billInfo.price, billInfo.payment);
        mChildHouseLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定腕币 未付款腕币抵扣 其他支付
     *
     * @param couponValue
     */
    private void bindJmtcoinDeduction(String jmtcashCoupon, String couponValue) {
        // An empty deduction value hides the row. Otherwise the label is set and the amount is
        // shown exactly as received, with no numeric parsing, after a "-￥" prefix.
        if (CheckUtil.isStringNotEmpty(couponValue)) {
            mBillDetailJmtcoin.setText(jmtcashCoupon);
            mBillDetailJmtcoinAmount.setText("");
            SpanTextView.SpanBuilder deductionCurrency = mBillDetailJmtcoinAmount.newSpanBuilder("-￥");
            deductionCurrency.setAbsoluteSizeFlagged(10, true);
            deductionCurrency.setColor(getResources().getColor(R.color.buy_num_error_txt));
            deductionCurrency.build();
            SpanTextView.SpanBuilder deductionAmount = mBillDetailJmtcoinAmount.newSpanBuilder(couponValue);
            deductionAmount.setAbsoluteSizeFlagged(14, true);
            deductionAmount.setColor(getResources().getColor(R.color.buy_num_error_txt));
            deductionAmount.build();
            mBillDetailJmtcoinLayout.setVisibility(VISIBLE);
        } else {
            mBillDetailJmtcoinLayout.setVisibility(GONE);
        }

    }

    /**
     * 绑定 jmtcoin 或 jmtcash
     *
     * @param billInfo
     */
    private void bindJanmatCoin(BillInfo billInfo) {
        // jmtcoin takes priority: jmtcash is shown only when jmtcoin is empty. If both are empty
        // the row is hidden.
        if (CheckUtil.isStringNotEmpty(billInfo.jmtcoin) && billInfo.jmtcoin != null) {
            billDetailJanmatLayout.setVisibility(VISIBLE);
            billJanmatePrice.setText("¥ " + billInfo.jmtcoin);

        } else if (CheckUtil.isStringNotEmpty(billInfo.jmtcash) && billInfo.jmtcash != null) {
            billDetailJanmatLayout.setVisibility(VISIBLE);
            billJanmatePrice.setText("¥ " + billInfo.jmtcash);
            // The cash title changes only when the logged-in user has a non-empty jmtcash_name; if
            // not, it keeps its previous text.
            if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().jmtcash_name)) {
                mBillHouseCashTitle.setText("含" + MyApplication.getCurrentUser().jmtcash_name);
            }
        } else {
            billDetailJanmatLayout.setVisibility(GONE);
        }
    }

    /**
     * Non-presale bills clear both step titles, hide the presale section and are the only path
     * that runs bindUserInfo. Presale bills are restyled and sent to a stage binder.
     */
    private void bindPresale(BillInfo billInfo) {
        if (!SkuStatusUtil.isPresale(billInfo.package_info)) {
            mSteponetitle.setText("");
            mSteptwoTitle.setText("");
            bindUserInfo(billInfo);
            presalebillLayout.setVisibility(GONE);
            return;
        }
        presalebillLayout.setVisibility(VISIBLE);
        // Applies the presale styling and returns the pen icon that the stage binders attach to
        // the step titles.
        Drawable drawable = applyPresaleStyle();
        // The first-stage amount combines shop_discount with the presale prepayment. The balance
        // is the price minus that combined amount. Double.valueOf throws NumberFormatException if
        // price is not numeric.
        Double prepaymentPrice = DataUtil.addString(billInfo.shop_discount, billInfo.package_info.presale.getPrepayment());
        Double finalPrice = DataUtil.subtractDouble(Double.valueOf(billInfo.price), prepaymentPrice);
        // All four step views are cleared here because the stage binders only append spans and
        // never clear them.
        mSteponetitle.setText("");
        mSteptwoTitle.setText("");
        mSteponeprice.setText("");
        mSteptwoPrice.setText("");
        // Waiting-payment and cancelled orders are split by presale phase: phase "1" means the
        // deposit is still due, and any other phase means the balance is due. All other statuses
        // are treated as paid.
        if (OrderStatusEnum.ORDER_WAIT_PAY.getStatus().equals(billInfo.order_status) || OrderStatusEnum.ORDER_CANCEL.getStatus().equals(billInfo.order_status)) {
            if ("1".equals(billInfo.package_info.presale.phase)) {
                //等待付款第一阶段
                bindPresalePending(billInfo, finalPrice);
            } else {
                //等待付款第二阶段
                bindPresaleFinalStage(billInfo, drawable, finalPrice);
            }
        } else {
            //已付款
            bindPresaleInProgress(billInfo, drawable, finalPrice);
        }
    }

    /**
     * Loads the pen icon at 18dp square. Bounds are required because setCompoundDrawables, unlike
     * its intrinsic-bounds variant, draws nothing without them. It also fixes both step rows at
     * 36dp, gives the receiver block a 10dp top margin, colors the section and the first divider
     * with product_presale, and hides the second divider.
     */
    @NonNull
    private Drawable applyPresaleStyle() {
        Drawable drawable;
        drawable = getContext().getResources().getDrawable(R.mipmap.bill_pen);
        drawable.setBounds(0, 0, DisplayUtil.dpIntToPx(18), DisplayUtil.dpIntToPx(18));
        // These casts assume each row's parent is a LinearLayout; any other parent would throw
        // ClassCastException here.
        LinearLayout.LayoutParams stepOneParams = (LinearLayout.LayoutParams) mSteponeLayout.getLayoutParams();
        LinearLayout.LayoutParams stepTwoParams = (LinearLayout.LayoutParams) mSteptwoLayout.getLayoutParams();
        LinearLayout.LayoutParams userInfoParams = (LinearLayout.LayoutParams) billUserInfoLayout.getLayoutParams();
        stepOneParams.height = DisplayUtil.dpIntToPx(36);
        stepTwoParams.height = DisplayUtil.dpIntToPx(36);
        userInfoParams.topMargin = DisplayUtil.dpIntToPx(10);
        mSteponeLayout.setLayoutParams(stepOneParams);
        mSteptwoLayout.setLayoutParams(stepTwoParams);
        billUserInfoLayout.setLayoutParams(userInfoParams);
        presalebillLayout.setBackgroundColor(getResources().getColor(R.color.product_presale));
        mSteponeLayout.setBackgroundColor(getResources().getColor(R.color.product_presale));
        mSteptwoLayout.setBackgroundColor(getResources().getColor(R.color.product_presale));
        mSteponeLine.setBackgroundColor(getResources().getColor(R.color.product_presale));
        mSteptwoLine.setVisibility(GONE);
        return drawable;
    }

    /**
     * Resets the top margin that applyPresaleStyle may have added in an earlier presale bind.
     */
    private void bindUserInfo(BillInfo billInfo) {
        LinearLayout.LayoutParams userInfoParams = (LinearLayout.LayoutParams) billUserInfoLayout.getLayoutParams();
        userInfoParams.topMargin = DisplayUtil.dpIntToPx(0);
        billUserInfoLayout.setLayoutParams(userInfoParams);
        // The block is filled only when at least one of address, phone or contact is non-empty; if
        // all three are empty it is hidden.
        if (CheckUtil.isEmpty(billInfo.address) && CheckUtil.isEmpty(billInfo.phone) && CheckUtil.isEmpty(billInfo.contact)) {
            billUserInfoLayout.setVisibility(GONE);
        } else {
            mBillDetailPerson.setText(billInfo.contact);
            mBillDetailAddress.setText(billInfo.address);
            mBillDetailPhone.setText(billInfo.phone);
            billUserInfoLayout.setVisibility(VISIBLE);
        }
        //最终始终隐藏
        billUserInfoLayout.setVisibility(GONE);
    }

    /**
     * 未付款
     *
     * @param billInfo
     * @param finalPrice
     */
    private void bindPresalePending(BillInfo billInfo, Double finalPrice) {
        mSteponetitle.setBackgroundColor(getResources().getColor(R.color.product_presale));
        SpanTextView.SpanBuilder stepOne = mSteponetitle.newSpanBuilder("定金:");
        stepOne.setAbsoluteSizeFlagged(14, true);
        stepOne.setBold(Typeface.BOLD);
        stepOne.setColor(getResources().getColor(R.color.bill_nowprice_view));
        stepOne.build();

        SpanTextView.SpanBuilder stepOneCurrency = mSteponeprice.newSpanBuilder("￥");
        stepOneCurrency.setAbsoluteSizeFlagged(14, true);
        stepOneCurrency.setBold(Typeface.BOLD);
        stepOneCurrency.setColor(getResources().getColor(R.color.bill_nowprice_view));
        stepOneCurrency.build();

        SpanTextView.SpanBuilder stepOneAmount = mSteponeprice.newSpanBuilder(CommonHelper.trimTrailingZeros(String.valueOf(billInfo.package_info.presale.getPrepayment())));
        stepOneAmount.setAbsoluteSizeFlagged(14, true);
        stepOneAmount.setBold(Typeface.BOLD);
        stepOneAmount.setColor(getResources().getColor(R.color.bill_nowprice_view));
        stepOneAmount.build();
        SpanTextView.SpanBuilder stepTwo = mSteptwoTitle.newSpanBuilder("尾款:");
        stepTwo.setAbsoluteSizeFlagged(14, true);
        stepTwo.setBold(Typeface.BOLD);
        stepTwo.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepTwo.build();
        SpanTextView.SpanBuilder stepTwoCurrency = mSteptwoPrice.newSpanBuilder("￥");
        stepTwoCurrency.setAbsoluteSizeFlagged(14, true);
        stepTwoCurrency.setBold(Typeface.BOLD);
        stepTwoCurrency.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepTwoCurrency.build();
        // finalPrice comes from bindPresale as price minus shop_discount plus prepayment.
        SpanTextView.SpanBuilder stepTwoAmount = mSteptwoPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(String.valueOf(finalPrice)));
        stepTwoAmount.setAbsoluteSizeFlagged(14, true);
        stepTwoAmount.setBold(Typeface.BOLD);
        stepTwoAmount.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepTwoAmount.build();
        //绑定优惠劵
        bindDiscount(billInfo);
    }

    /**
     * 已付款 第一第二阶段
     *
     * @param billInfo
     * @param drawable
     * @param finalPrice
     */
    private void bindPresaleInProgress(BillInfo billInfo, Drawable drawable, Double finalPrice) {
        mSteponetitle.setCompoundDrawables(drawable, null, null, null);
        mSteptwoTitle.setCompoundDrawables(drawable, null, null, null);
        mSteponetitle.setBackgroundColor(getResources().getColor(R.color.product_presale));
        mSteptwoTitle.setBackgroundColor(getResources().getColor(R.color.product_presale));
        SpanTextView.SpanBuilder stepOne = mSteponetitle.newSpanBuilder("定金:");
        stepOne.setAbsoluteSizeFlagged(14, true);
        stepOne.setBold(Typeface.BOLD);
        stepOne.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepOne.build();

        SpanTextView.SpanBuilder stepOneCurrency = mSteponeprice.newSpanBuilder("￥");
        stepOneCurrency.setAbsoluteSizeFlagged(14, true);
        stepOneCurrency.setBold(Typeface.BOLD);
        stepOneCurrency.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepOneCurrency.build();

        SpanTextView.SpanBuilder stepOneAmount = mSteponeprice.newSpanBuilder(CommonHelper.trimTrailingZeros(String.valueOf(billInfo.package_info.presale.getPrepayment())));
        stepOneAmount.setAbsoluteSizeFlagged(14, true);
        stepOneAmount.setBold(Typeface.BOLD);
        stepOneAmount.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepOneAmount.build();
        SpanTextView.SpanBuilder stepTwo = mSteptwoTitle.newSpanBuilder("尾款:");
        stepTwo.setAbsoluteSizeFlagged(14, true);
        stepTwo.setBold(Typeface.BOLD);
        stepTwo.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepTwo.build();
        SpanTextView.SpanBuilder stepTwoCurrency = mSteptwoPrice.newSpanBuilder("￥");
        stepTwoCurrency.setAbsoluteSizeFlagged(14, true);
        stepTwoCurrency.setBold(Typeface.BOLD);
        stepTwoCurrency.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepTwoCurrency.build();
        SpanTextView.SpanBuilder stepTwoAmount = mSteptwoPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(String.valueOf(finalPrice)));
        stepTwoAmount.setAbsoluteSizeFlagged(14, true);
        stepTwoAmount.setBold(Typeface.BOLD);
        stepTwoAmount.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepTwoAmount.build();
        //绑定优惠劵
        bindDiscount(billInfo);

    }

    /**
     * 预售等待付款第二阶段
     *
     * @param billInfo
     * @param drawable
     * @param finalPrice
     */
    private void bindPresaleFinalStage(BillInfo billInfo, Drawable drawable, Double finalPrice) {

        mSteponetitle.setCompoundDrawables(drawable, null, null, null);
        SpanTextView.SpanBuilder stepOne = mSteponetitle.newSpanBuilder("定金:");
        stepOne.setAbsoluteSizeFlagged(14, true);
        stepOne.setBold(Typeface.BOLD);
        stepOne.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepOne.build();

        SpanTextView.SpanBuilder stepOneCurrency = mSteponeprice.newSpanBuilder("￥");
        stepOneCurrency.setAbsoluteSizeFlagged(14, true);
        stepOneCurrency.setBold(Typeface.BOLD);
        stepOneCurrency.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepOneCurrency.build();

        SpanTextView.SpanBuilder stepOneAmount = mSteponeprice.newSpanBuilder(CommonHelper.trimTrailingZeros(String.valueOf(billInfo.package_info.presale.getPrepayment())));
        stepOneAmount.setAbsoluteSizeFlagged(14, true);
        stepOneAmount.setBold(Typeface.BOLD);
        stepOneAmount.setColor(getResources().getColor(R.color.buy_num_error_txt));
        stepOneAmount.build();
        // This background is set after the spans are built, whereas the other two stage binders
        // set it before building them.
        mSteponetitle.setBackgroundColor(getResources().getColor(R.color.product_presale));
        SpanTextView.SpanBuilder stepTwo = mSteptwoTitle.newSpanBuilder("尾款:");
        stepTwo.setAbsoluteSizeFlagged(14, true);
        stepTwo.setBold(Typeface.NORMAL);
        stepTwo.setColor(getResources().getColor(R.color.bill_nowprice_view));
        stepTwo.build();
        SpanTextView.SpanBuilder stepTwoCurrency = mSteptwoPrice.newSpanBuilder("￥");
        stepTwoCurrency.setAbsoluteSizeFlagged(14, true);
        stepTwoCurrency.setBold(Typeface.BOLD);
        stepTwoCurrency.setColor(getResources().getColor(R.color.bill_nowprice_view));
        stepTwoCurrency.build();
        SpanTextView.SpanBuilder stepTwoAmount = mSteptwoPrice.newSpanBuilder(CommonHelper.trimTrailingZeros(String.valueOf(finalPrice)));
        stepTwoAmount.setAbsoluteSizeFlagged(14, true);
        stepTwoAmount.setBold(Typeface.BOLD);
        stepTwoAmount.setColor(getResources().getColor(R.color.bill_nowprice_view));
        stepTwoAmount.build();
        bindDiscount(billInfo);
        // Must run after any bindBooking call, because it decides the final visibility of the
        // booking row they share.
        bindBookingDeposit(billInfo);

    }
}
