/*
 * Sets BillListButtonView's three TextView fields from the inflated view by id, and clears them
 * again. The constructor looks up q_icon, right_btn and left_btn as required views, so a missing
 * id or a view of another type throws. unbind sets the fields and the stored target to null, so a
 * second unbind throws IllegalStateException.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class BillListButtonView_ViewBinding implements Unbinder {
  private BillListButtonView target;

  @UiThread
  public BillListButtonView_ViewBinding(BillListButtonView target, View source) {
    this.target = target;

    target.orderListItemQuickIcon = Utils.findRequiredViewAsType(source, R.id.q_icon, "field 'orderListItemQuickIcon'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillListButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListItemQuickIcon = null;
    target.rightBtn = null;
    target.leftBtn = null;
  }
}
