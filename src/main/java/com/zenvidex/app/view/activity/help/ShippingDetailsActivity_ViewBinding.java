/*
 * Binds scheme_num and send_info_list from source into the activity's schemeNum and sendInfoList
 * fields, and nulls both on unbind. Each lookup fails if its view is missing or has the wrong
 * type. A second unbind throws IllegalStateException, because target is cleared before the fields
 * are.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class ShippingDetailsActivity_ViewBinding implements Unbinder {
  private ShippingDetailsActivity target;

  @UiThread
  public ShippingDetailsActivity_ViewBinding(ShippingDetailsActivity target, View source) {
    this.target = target;

    target.schemeNum = Utils.findRequiredViewAsType(source, R.id.scheme_num, "field 'schemeNum'", TextView.class);
    target.sendInfoList = Utils.findRequiredViewAsType(source, R.id.send_info_list, "field 'sendInfoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail with the exception above instead
    // of silently nulling fields again.
    this.target = null;

    target.schemeNum = null;
    target.sendInfoList = null;
  }
}
