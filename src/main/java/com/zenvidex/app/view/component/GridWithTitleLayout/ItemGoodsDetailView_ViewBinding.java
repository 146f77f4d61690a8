/*
 * Binder that ButterKnife.bind finds for ItemGoodsDetailView: the constructor fills the three
 * TextView fields from the source view, and unbind nulls them, once only.
 */
package com.zenvidex.app.view.component.GridWithTitleLayout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class ItemGoodsDetailView_ViewBinding implements Unbinder {
  private ItemGoodsDetailView target;

  @UiThread
  public ItemGoodsDetailView_ViewBinding(ItemGoodsDetailView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'mShopPrice'", TextView.class);
    target.mShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'mShopNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemGoodsDetailView target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopName = null;
    target.mShopPrice = null;
    target.mShopNum = null;
  }
}
