/*
 * Binds BillConfirmActivity's address view into mBillAddress by id, using ButterKnife, and clears
 * it again in unbind.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.AddressView;

public class BillConfirmActivity_ViewBinding implements Unbinder {
  private BillConfirmActivity target;

  @UiThread
  public BillConfirmActivity_ViewBinding(BillConfirmActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if billAddress is missing or is not an
    // AddressView.
    target.mBillAddress = Utils.findRequiredViewAsType(source, R.id.billAddress, "field 'mBillAddress'", AddressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillConfirmActivity target = this.target;
    // unbind works only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillAddress = null;
  }
}
