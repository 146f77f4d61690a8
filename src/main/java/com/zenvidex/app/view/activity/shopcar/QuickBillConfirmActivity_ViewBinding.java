package com.zenvidex.app.view.activity.shopcar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * Several ids here are the same ones the package confirm binding looks up, under other field
 * names. Both screens' layouts must therefore keep those views under these ids and classes.
 */
public class QuickBillConfirmActivity_ViewBinding implements Unbinder {
  private QuickBillConfirmActivity target;

  @UiThread
  public QuickBillConfirmActivity_ViewBinding(QuickBillConfirmActivity target, View source) {
    this.target = target;

    target.mBillAddress = Utils.findRequiredViewAsType(source, 2131296474, "field 'mBillAddress'", AddressView.class);
    // Bound as a plain View with no type check, so any view class works for this id.
    target.mPhotoline = Utils.findRequiredView(source, 2131297799, "field 'mPhotoline'");
    target.mTotalprice = Utils.findRequiredViewAsType(source, 2131296498, "field 'mTotalprice'", TextView.class);
    target.mQuickbillCoupon = Utils.findRequiredViewAsType(source, 2131296485, "field 'mQuickbillCoupon'", TextView.class);
    target.mQuickbillBooking = Utils.findRequiredViewAsType(source, 2131296480, "field 'mQuickbillBooking'", TextView.class);
    target.mQuickbillNowprice = Utils.findRequiredViewAsType(source, 2131296489, "field 'mQuickbillNowprice'", SpanTextView.class);
    target.priceTip = Utils.findRequiredViewAsType(source, 2131296496, "field 'priceTip'", TextView.class);
    target.billConfirmJmtCoin = Utils.findRequiredViewAsType(source, 2131296487, "field 'billConfirmJmtCoin'", SpanTextView.class);
    target.billConfirmJmtCashName = Utils.findRequiredViewAsType(source, 2131296481, "field 'billConfirmJmtCashName'", TextView.class);
    target.billConfirmJmtCoinLayout = Utils.findRequiredViewAsType(source, 2131296488, "field 'billConfirmJmtCoinLayout'", FrameLayout.class);
  }

  /**
   * This can be used only once, and a second call throws. Afterwards all ten fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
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
