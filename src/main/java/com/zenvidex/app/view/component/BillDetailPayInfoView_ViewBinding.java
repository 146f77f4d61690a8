/*
 * Wires a BillDetailPayInfoView to the child views of its inflated layout and later releases them.
 * The constructor looks up each required view by resource id inside the given source view and
 * stores it, cast to the expected widget type, straight into the target's fields. unbind then
 * clears those same fields. Construction must happen before the target reads any of these fields,
 * and unbind works only once per instance. Both methods list the fields in the same order, so
 * adding a field means adding a lookup in the constructor and a matching null assignment in
 * unbind.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class BillDetailPayInfoView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; null here marks the bindings as already
     * cleared, and unbind uses that to reject a second call.
     */
    private BillDetailPayInfoView target;

    /**
     * Must run on the UI thread, as the annotation requires, because it touches views. Each Butter
     * Knife lookup searches source for the id and throws an exception naming the quoted field if
     * the id is absent or the view is not of the requested class. A layout lacking any one of
     * these ids therefore fails here rather than later with a null field.
     */
    @UiThread
    public BillDetailPayInfoView_ViewBinding(BillDetailPayInfoView target, View source) {
        this.target = target;

        // Every field is filled unconditionally and nothing checks visibility, so the layout must
        // contain all of these ids even when a section is hidden at runtime.
        target.mBillDetailPerson = Utils.findRequiredViewAsType(source, R.id.bill_detail_person, "field 'mBillDetailPerson'", TextView.class);
        target.mBillDetailPhone = Utils.findRequiredViewAsType(source, R.id.bill_detail_phone, "field 'mBillDetailPhone'", TextView.class);
        target.mBillDetailAddress = Utils.findRequiredViewAsType(source, R.id.bill_detail_address, "field 'mBillDetailAddress'", TextView.class);
        // Price fields are requested as SpanTextView rather than TextView, so the matching layout
        // elements must be SpanTextView instances or the typed lookup fails.
        target.mTotalShopPrice = Utils.findRequiredViewAsType(source, R.id.total_shop_price, "field 'mTotalShopPrice'", SpanTextView.class);
        target.mCouponView = Utils.findRequiredViewAsType(source, R.id.bill_coupon_price, "field 'mCouponView'", SpanTextView.class);
        target.mBookingView = Utils.findRequiredViewAsType(source, R.id.bill_booking_price, "field 'mBookingView'", SpanTextView.class);
        target.mBookingLayout = Utils.findRequiredViewAsType(source, R.id.layout_bill_booking, "field 'mBookingLayout'", RelativeLayout.class);
        target.mNowpriceTitle = Utils.findRequiredViewAsType(source, R.id.bill_nowprice_title, "field 'mNowpriceTitle'", TextView.class);
        target.mNowpriceView = Utils.findRequiredViewAsType(source, R.id.bill_nowprice_price, "field 'mNowpriceView'", SpanTextView.class);
        target.mDiscountLayout = Utils.findRequiredViewAsType(source, R.id.layout_bill_coupon, "field 'mDiscountLayout'", RelativeLayout.class);
        target.mBillDetailTip = Utils.findRequiredViewAsType(source, R.id.bill_detail_tip, "field 'mBillDetailTip'", TextView.class);
        // The presale step titles, prices, row layouts and dashed lines each have their own id, so
        // each must exist in the layout independently of the others.
        target.mSteponetitle = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_step_price_title, "field 'mSteponetitle'", SpanTextView.class);
        target.mSteponeprice = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_step_price, "field 'mSteponeprice'", SpanTextView.class);
        target.mSteponeLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_step, "field 'mSteponeLayout'", RelativeLayout.class);
        target.mSteptwoLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_steptwo, "field 'mSteptwoLayout'", RelativeLayout.class);
        target.mSteptwoTitle = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_step_2, "field 'mSteptwoTitle'", SpanTextView.class);
        target.mSteptwoPrice = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_steptwo_price, "field 'mSteptwoPrice'", SpanTextView.class);
        target.mSteponeLine = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_step_line, "field 'mSteponeLine'", DashedLineView.class);
        target.mSteptwoLine = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_withpresale_step_2_line, "field 'mSteptwoLine'", DashedLineView.class);
        target.presalebillLayout = Utils.findRequiredViewAsType(source, R.id.layout_bill_detail_presale, "field 'presalebillLayout'", LinearLayout.class);
        target.billUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_bill_detail_userinfo, "field 'billUserInfoLayout'", RelativeLayout.class);
        target.billCouponTitle = Utils.findRequiredViewAsType(source, R.id.bill_coupon_title, "field 'billCouponTitle'", TextView.class);
        target.mBillHintMessage = Utils.findRequiredViewAsType(source, R.id.bill_detail_hint_message, "field 'mBillHintMessage'", TextView.class);
        target.billJanmatePrice = Utils.findRequiredViewAsType(source, R.id.bill_janmate_price, "field 'billJanmatePrice'", SpanTextView.class);
        target.billDetailJanmatLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_janmate_layout, "field 'billDetailJanmatLayout'", RelativeLayout.class);
        target.mBillSteponeJanmate = Utils.findRequiredViewAsType(source, R.id.bill_detail_immediate_cash_number, "field 'mBillSteponeJanmate'", SpanTextView.class);
        target.mBillHousePrice = Utils.findRequiredViewAsType(source, R.id.bill_detail_house_price, "field 'mBillHousePrice'", SpanTextView.class);
        target.mBillHouseJmtPrice = Utils.findRequiredViewAsType(source, R.id.bill_detail_house_jmt_price, "field 'mBillHouseJmtPrice'", SpanTextView.class);
        target.mBillHouseJmtTitle = Utils.findRequiredViewAsType(source, R.id.bill_detail_house_jmt_title, "field 'mBillHouseJmtTitle'", TextView.class);
        target.mBillHouseCashTitle = Utils.findRequiredViewAsType(source, R.id.bill_detail_household_cash_title, "field 'mBillHouseCashTitle'", TextView.class);
        target.mChildHouseJmtLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_house_jmt_layout, "field 'mChildHouseJmtLayout'", RelativeLayout.class);
        target.mChildHouseLayout = Utils.findRequiredViewAsType(source, R.id.layout_bill_detail_house, "field 'mChildHouseLayout'", LinearLayout.class);
        target.mChildBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bill_detail_child_bottom, "field 'mChildBottomLayout'", LinearLayout.class);
        // Both RecyclerViews are only located here; this binding sets no adapter or layout manager
        // on them.
        target.mRySatatusLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_rv, "field 'mRySatatusLayout'", RecyclerView.class);
        target.mRyPayLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_money_rv, "field 'mRyPayLayout'", RecyclerView.class);
        target.mBillSurplusPrice = Utils.findRequiredViewAsType(source, R.id.bill_detail_price, "field 'mBillSurplusPrice'", SpanTextView.class);
        target.mBillSurplusLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_enterprise_layout, "field 'mBillSurplusLayout'", RelativeLayout.class);
        target.mBillPayAllMoney = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_all, "field 'mBillPayAllMoney'", SpanTextView.class);
        target.mBillDetailPayAllMoneyLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_all_layout, "field 'mBillDetailPayAllMoneyLayout'", RelativeLayout.class);
        target.layouPayStage = Utils.findRequiredViewAsType(source, R.id.layout_bill_detail_pay_stage, "field 'layouPayStage'", LinearLayout.class);
        target.layouPayPla = Utils.findRequiredViewAsType(source, R.id.layout_bill_detail_pay_pla, "field 'layouPayPla'", LinearLayout.class);
        target.mBillDetailJmtcoin = Utils.findRequiredViewAsType(source, R.id.bill_detail_jmtcoin_title, "field 'mBillDetailJmtcoin'", TextView.class);
        target.mBillDetailJmtcoinAmount = Utils.findRequiredViewAsType(source, R.id.bill_detail_jmtcoin, "field 'mBillDetailJmtcoinAmount'", SpanTextView.class);
        // The coin row container is requested as a FrameLayout, unlike the other row containers,
        // which are RelativeLayout or LinearLayout. Changing its type in the layout means changing
        // this class argument too.
        target.mBillDetailJmtcoinLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_jmtcoin_layout, "field 'mBillDetailJmtcoinLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailPayInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means this binding no longer holds the view, and any later
        // unbind call hits the check above.
        this.target = null;

        // Nulling each field drops the view's references to its children, and code that reads
        // these fields afterwards gets null.
        target.mBillDetailPerson = null;
        target.mBillDetailPhone = null;
        target.mBillDetailAddress = null;
        target.mTotalShopPrice = null;
        target.mCouponView = null;
        target.mBookingView = null;
        target.mBookingLayout = null;
        target.mNowpriceTitle = null;
        target.mNowpriceView = null;
        target.mDiscountLayout = null;
        target.mBillDetailTip = null;
        target.mSteponetitle = null;
        target.mSteponeprice = null;
        target.mSteponeLayout = null;
        target.mSteptwoLayout = null;
        target.mSteptwoTitle = null;
        target.mSteptwoPrice = null;
        target.mSteponeLine = null;
        target.mSteptwoLine = null;
        target.presalebillLayout = null;
        target.billUserInfoLayout = null;
        target.billCouponTitle = null;
        target.mBillHintMessage = null;
        target.billJanmatePrice = null;
        target.billDetailJanmatLayout = null;
        target.mBillSteponeJanmate = null;
        target.mBillHousePrice = null;
        target.mBillHouseJmtPrice = null;
        target.mBillHouseJmtTitle = null;
        target.mBillHouseCashTitle = null;
        target.mChildHouseJmtLayout = null;
        target.mChildHouseLayout = null;
        target.mChildBottomLayout = null;
        target.mRySatatusLayout = null;
        target.mRyPayLayout = null;
        target.mBillSurplusPrice = null;
        target.mBillSurplusLayout = null;
        target.mBillPayAllMoney = null;
        target.mBillDetailPayAllMoneyLayout = null;
        target.layouPayStage = null;
        target.layouPayPla = null;
        // This list must mirror the constructor's list; a field bound above but missing here keeps
        // its view referenced after unbind.
        target.mBillDetailJmtcoin = null;
        target.mBillDetailJmtcoinAmount = null;
        target.mBillDetailJmtcoinLayout = null;
    }
}
