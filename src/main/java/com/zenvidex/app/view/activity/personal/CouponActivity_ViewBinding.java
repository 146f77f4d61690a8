/*
 * Binds CouponActivity's annotated view fields from a root view and clears them again. The
 * constructor looks up each id under the source view and assigns it to the matching field. unbind
 * drops the activity reference and nulls every field so the views are no longer held. Ids and
 * field names must stay in step with the @BindView annotations in CouponActivity.
 */
package com.zenvidex.app.view.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class CouponActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which marks the binding as cleared.
   */
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout mismatch fails at bind time instead of as a null
    // later.
    target.mCouponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'mCouponMoney'", TextView.class);
    target.mCouponScope = Utils.findRequiredViewAsType(source, R.id.coupon_scope, "field 'mCouponScope'", TextView.class);
    target.mCouponTime = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'mCouponTime'", TextView.class);
    target.mCouponFull = Utils.findRequiredViewAsType(source, R.id.coupon_full, "field 'mCouponFull'", TextView.class);
    target.mCouponBtn = Utils.findRequiredViewAsType(source, R.id.coupon_btn, "field 'mCouponBtn'", TextView.class);
    target.mCouponEndLayout = Utils.findRequiredViewAsType(source, R.id.coupon_end_layout, "field 'mCouponEndLayout'", LinearLayout.class);
    target.mCouponSymbol = Utils.findRequiredViewAsType(source, R.id.coupon_symbol, "field 'mCouponSymbol'", TextView.class);
    target.mCouponDesc = Utils.findRequiredViewAsType(source, R.id.coupon_desc, "field 'mCouponDesc'", TextView.class);
    target.mCouponBg = Utils.findRequiredViewAsType(source, R.id.coupon_bg, "field 'mCouponBg'", LinearLayout.class);
    target.mCouponlayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mCouponlayout'", RelativeLayout.class);
    target.mCouponShow = Utils.findRequiredViewAsType(source, R.id.coupon_show, "field 'mCouponShow'", TextView.class);
    target.mCouponShowdialog = Utils.findRequiredViewAsType(source, R.id.coupon_showdialog, "field 'mCouponShowdialog'", LinearLayout.class);
    target.mLinearMoney = Utils.findRequiredViewAsType(source, R.id.linear_money, "field 'mLinearMoney'", LinearLayout.class);
    target.mCouponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'mCouponName'", TextView.class);
    // mStrut is declared as a plain View, so it is looked up without a type check.
    target.mStrut = Utils.findRequiredView(source, R.id.strut, "field 'mStrut'");
    target.mCouponBtnList = Utils.findRequiredViewAsType(source, R.id.coupon_btn_list, "field 'mCouponBtnList'", TextView.class);
    target.mCouponOffline = Utils.findRequiredViewAsType(source, R.id.coupon_offline, "field 'mCouponOffline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable while its fields are nulled after the reference
    // is dropped.
    this.target = null;

    target.mCouponMoney = null;
    target.mCouponScope = null;
    target.mCouponTime = null;
    target.mCouponFull = null;
    target.mCouponBtn = null;
    target.mCouponEndLayout = null;
    target.mCouponSymbol = null;
    target.mCouponDesc = null;
    target.mCouponBg = null;
    target.mCouponlayout = null;
    target.mCouponShow = null;
    target.mCouponShowdialog = null;
    target.mLinearMoney = null;
    target.mCouponName = null;
    target.mStrut = null;
    target.mCouponBtnList = null;
    target.mCouponOffline = null;
  }
}
