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

import com.zenvidex.app.view.component.AddressView;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * Binds the package confirm screen's views into the activity's fields and clears them again. The
 * activity is held only from construction until unbind.
 */
public class GoodsPackageConfirmActivity_ViewBinding implements Unbinder {
  private GoodsPackageConfirmActivity target;

  @UiThread
  public GoodsPackageConfirmActivity_ViewBinding(GoodsPackageConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field text is what that error names. A layout missing any of these views
    // therefore fails here, before the activity reads its fields.
    target.mBillHomepackageProd = Utils.findRequiredViewAsType(source, 2131296568, "field 'mBillHomepackageProd'", RecyclerView.class);
    target.mBillConfirmTotalPrice = Utils.findRequiredViewAsType(source, 2131296497, "field 'mBillConfirmTotalPrice'", SpanTextView.class);
    target.mBillConfirmSubmitBtn = Utils.findRequiredViewAsType(source, 2131296493, "field 'mBillConfirmSubmitBtn'", TextView.class);
    target.mBillPackageAddress = Utils.findRequiredViewAsType(source, 2131296574, "field 'mBillPackageAddress'", AddressView.class);
    target.mBillConfirmCouponName = Utils.findRequiredViewAsType(source, 2131296483, "field 'mBillConfirmCouponName'", TextView.class);
    target.mBottomCouponValue = Utils.findRequiredViewAsType(source, 2131296485, "field 'mBottomCouponValue'", TextView.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, 2131296814, "field 'mCouponLayout'", LinearLayout.class);
    target.mBottomBookingValue = Utils.findRequiredViewAsType(source, 2131296480, "field 'mBottomBookingValue'", TextView.class);
    target.mBillConfirmNowpriceView = Utils.findRequiredViewAsType(source, 2131296489, "field 'mBillConfirmNowpriceView'", SpanTextView.class);
    target.mBillConfirmTip = Utils.findRequiredViewAsType(source, 2131296496, "field 'mBillConfirmTip'", TextView.class);
    target.billConfirmJmtCoin = Utils.findRequiredViewAsType(source, 2131296487, "field 'billConfirmJmtCoin'", SpanTextView.class);
    target.billConfirmJmtCoinLayout = Utils.findRequiredViewAsType(source, 2131296488, "field 'billConfirmJmtCoinLayout'", FrameLayout.class);
    target.billConfirmJmtCashName = Utils.findRequiredViewAsType(source, 2131296481, "field 'billConfirmJmtCashName'", TextView.class);
    target.mBookingLayout = Utils.findRequiredViewAsType(source, 2131296604, "field 'mBookingLayout'", LinearLayout.class);
    target.mAllPrice = Utils.findRequiredViewAsType(source, 2131296409, "field 'mAllPrice'", TextView.class);
    target.mBillConfirmTotalpriceView = Utils.findRequiredViewAsType(source, 2131296498, "field 'mBillConfirmTotalpriceView'", TextView.class);
    target.mActualPriceName = Utils.findRequiredViewAsType(source, 2131296375, "field 'mActualPriceName'", TextView.class);
    target.mBillShopItemInput = Utils.findRequiredViewAsType(source, 2131296590, "field 'mBillShopItemInput'", EditText.class);
    target.mBillConfirmCheckbox = Utils.findRequiredViewAsType(source, 2131296482, "field 'mBillConfirmCheckbox'", CheckBox.class);
    target.mBillConfirmProtocal = Utils.findRequiredViewAsType(source, 2131296491, "field 'mBillConfirmProtocal'", TextView.class);
    target.mLayoutProtocal = Utils.findRequiredViewAsType(source, 2131297424, "field 'mLayoutProtocal'", LinearLayout.class);
    target.mBillCouponValue = Utils.findRequiredViewAsType(source, 2131296577, "field 'mBillCouponValue'", TextView.class);
    target.mBillCouponLayout = Utils.findRequiredViewAsType(source, 2131296576, "field 'mBillCouponLayout'", RelativeLayout.class);
    target.mBillBookingValue = Utils.findRequiredViewAsType(source, 2131296575, "field 'mBillBookingValue'", SpanTextView.class);
    target.mBillBookinglayout = Utils.findRequiredViewAsType(source, 2131296578, "field 'mBillBookinglayout'", RelativeLayout.class);
  }

  /**
   * This can run only once. The target reference is dropped first, so a second call throws instead
   * of nulling fields on an activity that is already detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsPackageConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the views can be released with the layout. Any field read after
    // this point is null.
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
