/*
 * Binds twenty-five views from the inflated goods-package confirm layout onto fields of its
 * activity, then hands them back as null on unbind. The constructor must run once the layout is
 * inflated, because each lookup is required. A missing id, or a view whose class differs from the
 * one given, makes Butter Knife throw at bind time, and the quoted field name goes into that
 * error. unbind runs the same field list in the same order, so a field added to one method needs
 * its twin in the other.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * Keeps the activity only between construction and unbind, and that reference is what lets unbind
 * detect a second call.
 */
public class GoodsPackageConfirmActivity_ViewBinding implements Unbinder {
  private GoodsPackageConfirmActivity target;

  @UiThread
  public GoodsPackageConfirmActivity_ViewBinding(GoodsPackageConfirmActivity target, View source) {
    // Stored before any lookup so that unbind can later find the same activity.
    this.target = target;

    target.mBillHomepackageProd = Utils.findRequiredViewAsType(source, R.id.bill_homepackage_prod, "field 'mBillHomepackageProd'", RecyclerView.class);
    target.mBillConfirmTotalPrice = Utils.findRequiredViewAsType(source, R.id.bill_confirm_total_price, "field 'mBillConfirmTotalPrice'", SpanTextView.class);
    target.mBillConfirmSubmitBtn = Utils.findRequiredViewAsType(source, R.id.bill_confirm_submit_btn, "field 'mBillConfirmSubmitBtn'", TextView.class);
    target.mBillPackageAddress = Utils.findRequiredViewAsType(source, R.id.bill_package_address, "field 'mBillPackageAddress'", AddressView.class);
    target.mBillConfirmCouponName = Utils.findRequiredViewAsType(source, R.id.bill_confirm_coupon_name, "field 'mBillConfirmCouponName'", TextView.class);
    // The field name says coupon value but the id is the coupon view, and
    // QuickBillConfirmActivity_ViewBinding binds this same id, so both layouts must define it.
    target.mBottomCouponValue = Utils.findRequiredViewAsType(source, R.id.bill_confirm_coupon_view, "field 'mBottomCouponValue'", TextView.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mCouponLayout'", LinearLayout.class);
    target.mBottomBookingValue = Utils.findRequiredViewAsType(source, R.id.bill_confirm_booking_view, "field 'mBottomBookingValue'", TextView.class);
    target.mBillConfirmNowpriceView = Utils.findRequiredViewAsType(source, R.id.bill_confirm_nowprice_view, "field 'mBillConfirmNowpriceView'", SpanTextView.class);
    target.mBillConfirmTip = Utils.findRequiredViewAsType(source, R.id.bill_confirm_tip, "field 'mBillConfirmTip'", TextView.class);
    target.billConfirmJmtCoin = Utils.findRequiredViewAsType(source, R.id.bill_confirm_jmtcoin, "field 'billConfirmJmtCoin'", SpanTextView.class);
    target.billConfirmJmtCoinLayout = Utils.findRequiredViewAsType(source, R.id.bill_confirm_jmtcoin_layout, "field 'billConfirmJmtCoinLayout'", FrameLayout.class);
    target.billConfirmJmtCashName = Utils.findRequiredViewAsType(source, R.id.bill_confirm_cashname, "field 'billConfirmJmtCashName'", TextView.class);
    target.mBookingLayout = Utils.findRequiredViewAsType(source, R.id.booking_layout, "field 'mBookingLayout'", LinearLayout.class);
    target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.all_price_tv, "field 'mAllPrice'", TextView.class);
    target.mBillConfirmTotalpriceView = Utils.findRequiredViewAsType(source, R.id.bill_confirm_totalprice_view, "field 'mBillConfirmTotalpriceView'", TextView.class);
    target.mActualPriceName = Utils.findRequiredViewAsType(source, R.id.actual_tv_name, "field 'mActualPriceName'", TextView.class);
    // Bound as an EditText, so the view with this id must be an editable text widget or binding
    // fails.
    target.mBillShopItemInput = Utils.findRequiredViewAsType(source, R.id.bill_shop_item_input, "field 'mBillShopItemInput'", EditText.class);
    target.mBillConfirmCheckbox = Utils.findRequiredViewAsType(source, R.id.bill_confirm_checkbox, "field 'mBillConfirmCheckbox'", CheckBox.class);
    target.mBillConfirmProtocal = Utils.findRequiredViewAsType(source, R.id.bill_confirm_protocal, "field 'mBillConfirmProtocal'", TextView.class);
    target.mLayoutProtocal = Utils.findRequiredViewAsType(source, R.id.layout_protocal, "field 'mLayoutProtocal'", LinearLayout.class);
    target.mBillCouponValue = Utils.findRequiredViewAsType(source, R.id.bill_package_item_coupon_value, "field 'mBillCouponValue'", TextView.class);
    target.mBillCouponLayout = Utils.findRequiredViewAsType(source, R.id.bill_package_item_coupon, "field 'mBillCouponLayout'", RelativeLayout.class);
    target.mBillBookingValue = Utils.findRequiredViewAsType(source, R.id.bill_package_item_bookingmoney, "field 'mBillBookingValue'", SpanTextView.class);
    target.mBillBookinglayout = Utils.findRequiredViewAsType(source, R.id.bill_package_item_money_bookinglayout, "field 'mBillBookinglayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first because the field is nulled before the views are
    // released.
    GoodsPackageConfirmActivity target = this.target;
    // A second unbind, or one made after the constructor never finished, lands here and throws
    // instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first is what makes any later call throw above.
    this.target = null;

    // Every bound field is set back to null so the activity holds no view after unbind, and a
    // later use of a field shows up as a null access.
    target.mBillHomepackageProd = null;
    target.mBillConfirmTotalPrice = null;
    target.mBillConfirmSubmitBtn = null;
    target.mBillPackageAddress = null;
    target.mBillConfirmCouponName = null;
    target.mBottomCouponValue = null;
    target.mCouponLayout = null;
    target.mBottomBookingValue = null;
    target.mBillConfirmNowpriceView = null;
    target.mBillConfirmTip = null;
    target.billConfirmJmtCoin = null;
    target.billConfirmJmtCoinLayout = null;
    target.billConfirmJmtCashName = null;
    target.mBookingLayout = null;
    target.mAllPrice = null;
    target.mBillConfirmTotalpriceView = null;
    target.mActualPriceName = null;
    target.mBillShopItemInput = null;
    target.mBillConfirmCheckbox = null;
    target.mBillConfirmProtocal = null;
    target.mLayoutProtocal = null;
    target.mBillCouponValue = null;
    target.mBillCouponLayout = null;
    target.mBillBookingValue = null;
    target.mBillBookinglayout = null;
  }
}
