/*
 * Binds ten views of the quick-bill confirm layout onto its activity's fields and clears them on
 * unbind, using the same required-view lookups. Nine are fetched with a class check. The photo
 * line is fetched with no type, so that field takes any View. Several ids, such as the total
 * price, coupon, booking, current price, tip and coin ids, are the same ones the goods-package
 * confirm binding uses, so both layouts must define them.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SpanTextView;

public class QuickBillConfirmActivity_ViewBinding implements Unbinder {
  private QuickBillConfirmActivity target;

  @UiThread
  public QuickBillConfirmActivity_ViewBinding(QuickBillConfirmActivity target, View source) {
    this.target = target;

    target.mBillAddress = Utils.findRequiredViewAsType(source, R.id.bill_address, "field 'mBillAddress'", AddressView.class);
    // findRequiredView still throws if the id is missing, but it skips the class check, so any
    // view type works here.
    target.mPhotoline = Utils.findRequiredView(source, R.id.quickbill_photoline, "field 'mPhotoline'");
    target.mTotalprice = Utils.findRequiredViewAsType(source, R.id.bill_confirm_totalprice_view, "field 'mTotalprice'", TextView.class);
    target.mQuickbillCoupon = Utils.findRequiredViewAsType(source, R.id.bill_confirm_coupon_view, "field 'mQuickbillCoupon'", TextView.class);
    target.mQuickbillBooking = Utils.findRequiredViewAsType(source, R.id.bill_confirm_booking_view, "field 'mQuickbillBooking'", TextView.class);
    target.mQuickbillNowprice = Utils.findRequiredViewAsType(source, R.id.bill_confirm_nowprice_view, "field 'mQuickbillNowprice'", SpanTextView.class);
    target.priceTip = Utils.findRequiredViewAsType(source, R.id.bill_confirm_tip, "field 'priceTip'", TextView.class);
    target.billConfirmJmtCoin = Utils.findRequiredViewAsType(source, R.id.bill_confirm_jmtcoin, "field 'billConfirmJmtCoin'", SpanTextView.class);
    target.billConfirmJmtCashName = Utils.findRequiredViewAsType(source, R.id.bill_confirm_cashname, "field 'billConfirmJmtCashName'", TextView.class);
    target.billConfirmJmtCoinLayout = Utils.findRequiredViewAsType(source, R.id.bill_confirm_jmtcoin_layout, "field 'billConfirmJmtCoinLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // If unbind is called again after this point, the null check throws because the target has
    // already been cleared.
    QuickBillConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillAddress = null;
    target.mPhotoline = null;
    target.mTotalprice = null;
    target.mQuickbillCoupon = null;
    target.mQuickbillBooking = null;
    target.mQuickbillNowprice = null;
    target.priceTip = null;
    target.billConfirmJmtCoin = null;
    target.billConfirmJmtCashName = null;
    target.billConfirmJmtCoinLayout = null;
  }
}
