/*
 * Connects the views of a bill-confirmation layout to the fields of a SchemeBillConfirmActivity,
 * and later releases them. The constructor looks up each required view by resource id in the given
 * root view. It stores each one, cast to its expected widget type, directly into the activity's
 * fields. unbind() clears all of those fields and can succeed only once, because a second call
 * throws.
 */
package com.zenvidex.app.view.activity.market;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * Implements ButterKnife's Unbinder so the owner can drop every bound view with a single call.
 */
public class SchemeBillConfirmActivity_ViewBinding implements Unbinder{
	/**
	 * Non-null only between construction and unbind(). unbind() treats a null value here as a sign
	 * that it has already run.
	 */
	private SchemeBillConfirmActivity target;
	
	/**
	 * Must run on the UI thread because it reads the view hierarchy. source must contain every id
	 * listed below.
	 */
	@UiThread
	public SchemeBillConfirmActivity_ViewBinding(SchemeBillConfirmActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from source or the view there is not of the given
		// class, and the message includes the quoted field name. A layout change that removes or
		// retypes any of these views therefore fails here instead of leaving a null field.
		target.billConfirmPrice = Utils.findRequiredViewAsType(source, R.id.bill_confirm_price, "field 'billConfirmPrice'", SpanTextView.class);
		target.billConfirmSubmitBtn = Utils.findRequiredViewAsType(source, R.id.bill_confirm_submit_btn, "field 'billConfirmSubmitBtn'", TextView.class);
		target.mBillAddress = Utils.findRequiredViewAsType(source, R.id.bill_address, "field 'mBillAddress'", AddressView.class);
		target.scheme_price = Utils.findRequiredViewAsType(source, R.id.scheme_price, "field 'scheme_price'", TextView.class);
		target.solutionName = Utils.findRequiredViewAsType(source, R.id.scheme_product_name, "field 'solutionName'", TextView.class);
		target.booking_layout= Utils.findRequiredViewAsType(source,R.id.solution_booking_layout,"field 'booking_layout'",LinearLayout.class);

		// The coin, coupon and price widgets below are bound the same way, and every one of them
		// is required.
		target.billConfirmJmtCoin = Utils.findRequiredViewAsType(source, R.id.bill_confirm_jmt_coin, "field 'billConfirmJmtCoin'", SpanTextView.class);
		target.billConfirmJmtCoinLayout = Utils.findRequiredViewAsType(source, R.id.bill_confirm_jmt_coin_layout, "field 'billConfirmJmtCoinLayout'", FrameLayout.class);
		target.confirmJmtCash = Utils.findRequiredViewAsType(source, R.id.confirm_jmtcash, "field 'confirmJmtCash'", TextView.class);
		target.mBillConfirmTotalPrice = Utils.findRequiredViewAsType(source, R.id.bill_confirm_total_price, "field 'mBillConfirmTotalPrice'", SpanTextView.class);
		target.remark_edit = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'remark_edit'", EditText.class);
		target.mBillCouponValue = Utils.findRequiredViewAsType(source, R.id.bill_coupon_value, "field 'mBillCouponValue'", TextView.class);
		target.mBillCouponLayout = Utils.findRequiredViewAsType(source, R.id.bill_coupon_layout, "field 'mBillCouponLayout'", LinearLayout.class);
		target.mBottomCouponValue = Utils.findRequiredViewAsType(source, R.id.bill_confirm_coupon_value, "field 'mBottomCouponValue'", TextView.class);
		target.mBillConfirmTip = Utils.findRequiredViewAsType(source, R.id.bill_confirm_commit_tip, "field 'mBillConfirmTip'", TextView.class);
		target.mBillConfirmTotalpriceView = Utils.findRequiredViewAsType(source, R.id.bill_confirm_totalprice_view, "field 'mBillConfirmTotalpriceView'", TextView.class);
		target.mBillConfirmNowpriceView = Utils.findRequiredViewAsType(source, R.id.bill_confirm_nowprice_view, "field 'mBillConfirmNowpriceView'", SpanTextView.class);
		target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mCouponLayout'", LinearLayout.class);

		target.mAllPrice = Utils.findRequiredViewAsType(source,R.id.all_price,"field 'mAllPrice'",TextView.class);
		target.mBillConfirmCouponName = Utils.findRequiredViewAsType(source, R.id.bill_confirm_coupon_name, "field 'mBillConfirmCouponName'", TextView.class);
		target.mActualPriceName = Utils.findRequiredViewAsType(source, R.id.actual_price_name, "field 'mActualPriceName'", TextView.class);
		target.image_list = Utils.findRequiredViewAsType(source, R.id.solution_images, "field 'image_list'", RecyclerView.class);
	}

	/**
	 * CallSuper requires any subclass override to call this method, so these fields are still
	 * cleared.
	 */
	@Override
	@CallSuper
	public void unbind() {
		// Copies the reference into a local so the binding's own field can be cleared before the
		// activity's fields are.
		SchemeBillConfirmActivity target = this.target;
		// A repeated unbind() finds null here and throws instead of silently doing nothing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Nulls every field the constructor set, in the same order, so the activity keeps no view
		// references. When a binding is added or removed, this list must be changed to match the
		// constructor.
		target.billConfirmPrice = null;
		target.billConfirmSubmitBtn = null;
		target.mBillAddress = null;
		target.scheme_price = null;
		target.solutionName = null;
		target.booking_layout = null;
		target.billConfirmJmtCoin = null;
		target.billConfirmJmtCoinLayout = null;
		target.confirmJmtCash = null;
		target.mBillConfirmTotalPrice = null;
		target.remark_edit = null;
		target.mBillCouponValue = null;
		target.mBillCouponLayout = null;
		target.mBottomCouponValue = null;
		target.mBillConfirmTip = null;
		target.mBillConfirmTotalpriceView = null;
		target.mBillConfirmNowpriceView = null;
		target.mCouponLayout = null;
		target.mAllPrice = null;
		target.mBillConfirmCouponName = null;
		target.mActualPriceName = null;
		target.image_list = null;

	}

}
