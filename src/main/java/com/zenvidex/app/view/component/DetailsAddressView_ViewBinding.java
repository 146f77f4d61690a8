/*
 * Fills DetailsAddressView's @BindView fields from its inflated view tree and clears them again.
 * The constructor looks up each id under source with findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type. unbind sets the same eight fields to null and works once
 * only. A second call throws IllegalStateException. The ids and field names here must match the
 * annotations in DetailsAddressView.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class DetailsAddressView_ViewBinding implements Unbinder {
  private DetailsAddressView target;

  @UiThread
  public DetailsAddressView_ViewBinding(DetailsAddressView target, View source) {
    // The target is kept so unbind knows which view to clear and can tell whether it already ran.
    this.target = target;

    target.tvDaipay = Utils.findRequiredViewAsType(source, R.id.my_order_status, "field 'tvDaipay'", TextView.class);
    target.state_img = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'state_img'", ImageView.class);
    target.tvDaitime = Utils.findRequiredViewAsType(source, R.id.txt_daifukuang, "field 'tvDaitime'", TextView.class);
    target.mBillDetailPerson = Utils.findRequiredViewAsType(source, R.id.bill_detail_person, "field 'mBillDetailPerson'", TextView.class);
    target.mBillDetailPhone = Utils.findRequiredViewAsType(source, R.id.bill_detail_phone, "field 'mBillDetailPhone'", TextView.class);
    target.mBillDetailAddress = Utils.findRequiredViewAsType(source, R.id.bill_detail_address, "field 'mBillDetailAddress'", TextView.class);
    target.billDetailUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_user_info_layout, "field 'billDetailUserInfoLayout'", RelativeLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_panel_top, "field 'mLayoutTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which marks the bindings as gone for any later unbind
    // call.
    this.target = null;

    target.tvDaipay = null;
    target.state_img = null;
    target.tvDaitime = null;
    target.mBillDetailPerson = null;
    target.mBillDetailPhone = null;
    target.mBillDetailAddress = null;
    target.billDetailUserInfoLayout = null;
    target.mLayoutTop = null;
  }
}
