package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds GoodsCountView's three fields from the inflated layout. findRequiredView throws if an id
 * is missing or the view has the wrong type.
 */
public class GoodsCountView_ViewBinding implements Unbinder {
  private GoodsCountView target;

  @UiThread
  public GoodsCountView_ViewBinding(GoodsCountView target, View source) {
    this.target = target;

    target.mGoodsNumReduce = Utils.findRequiredViewAsType(source, 2131297156, "field 'mGoodsNumReduce'", ImageView.class);
    target.mGoodNumCount = Utils.findRequiredViewAsType(source, 2131297099, "field 'mGoodNumCount'", EditText.class);
    target.mGoodsNumAdd = Utils.findRequiredViewAsType(source, 2131297155, "field 'mGoodsNumAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCountView target = this.target;
    // Clears the target first, so a second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsNumReduce = null;
    target.mGoodNumCount = null;
    target.mGoodsNumAdd = null;
  }
}
