/*
 * Binds the three views of the POS cashier layout onto its activity and releases them on unbind.
 * Each lookup is required, so a missing id or a wrong view class throws at bind time.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;

public class PosPayActivity_ViewBinding implements Unbinder {
  private PosPayActivity target;

  @UiThread
  public PosPayActivity_ViewBinding(PosPayActivity target, View source) {
    this.target = target;

    target.mPosPayYu = Utils.findRequiredViewAsType(source, R.id.pos_layout_money, "field 'mPosPayYu'", SpanTextView.class);
    target.mSmartOrderId = Utils.findRequiredViewAsType(source, R.id.pos_layout_img, "field 'mSmartOrderId'", SmartImageView.class);
    target.posHintMessage = Utils.findRequiredViewAsType(source, R.id.pos_hint_message, "field 'posHintMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy and the null check make a second unbind throw. Clearing the field first is
    // what triggers that throw on any later call.
    PosPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosPayYu = null;
    target.mSmartOrderId = null;
    target.posHintMessage = null;
  }
}
