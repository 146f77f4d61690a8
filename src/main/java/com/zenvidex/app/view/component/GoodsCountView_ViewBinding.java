/*
 * Fills GoodsCountView's reduce button, count field and add button from the given view, and sets
 * them to null on unbind. GoodsCountView reaches this class through ButterKnife.bind in
 * inflateLayout. All three ids must therefore exist in every layout that method inflates, or the
 * lookup throws and names the field. Unbinding twice throws.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

public class GoodsCountView_ViewBinding implements Unbinder {
  private GoodsCountView target;

  @UiThread
  public GoodsCountView_ViewBinding(GoodsCountView target, View source) {
    this.target = target;

    target.mGoodsNumReduce = Utils.findRequiredViewAsType(source, R.id.goods_num_reduce, "field 'mGoodsNumReduce'", ImageView.class);
    target.mGoodNumCount = Utils.findRequiredViewAsType(source, R.id.good_num_count, "field 'mGoodNumCount'", EditText.class);
    target.mGoodsNumAdd = Utils.findRequiredViewAsType(source, R.id.goods_num_add, "field 'mGoodsNumAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsNumReduce = null;
    target.mGoodNumCount = null;
    target.mGoodsNumAdd = null;
  }
}
