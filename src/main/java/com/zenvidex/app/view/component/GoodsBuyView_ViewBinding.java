/*
 * Fills GoodsBuyView's four view fields from a source view and clears them again on unbind. Each
 * lookup throws if the id is missing or the view has the wrong type, and the quoted field name
 * goes into that error message. After one unbind the target is null, so a second unbind call
 * throws IllegalStateException.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

public class GoodsBuyView_ViewBinding implements Unbinder {
  private GoodsBuyView target;

  @UiThread
  public GoodsBuyView_ViewBinding(GoodsBuyView target, View source) {
    this.target = target;

    target.mBtnAddCar = Utils.findRequiredViewAsType(source, R.id.btn_addcar, "field 'mBtnAddCar'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", SpanTextView.class);
    target.text_space = Utils.findRequiredView(source, R.id.text_space, "field 'text_space'");
    target.white_view = Utils.findRequiredView(source, R.id.white_view, "field 'white_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBuyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddCar = null;
    target.mBtnBuy = null;
    target.text_space = null;
    target.white_view = null;
  }
}
