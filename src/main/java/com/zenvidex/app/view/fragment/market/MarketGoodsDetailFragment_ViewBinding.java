/*
 * A Butter Knife binding that, when constructed, fills ten view fields of a
 * MarketGoodsDetailFragment by resource id and sets all of them to null on unbind. The constructor
 * has to run before the fragment reads these fields. unbind can succeed only once: a second call
 * finds target null and throws IllegalStateException.
 */
package com.zenvidex.app.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.GoodsBuyView;

public class MarketGoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks bindings that have already been cleared.
   */
  private MarketGoodsDetailFragment target;

  @UiThread
  public MarketGoodsDetailFragment_ViewBinding(MarketGoodsDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view with the id exists or the view has another type;
    // the quoted field name is used in that error message.
    target.mGoodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.goods_detail_recycler, "field 'mGoodsDetailRecycler'", RecyclerView.class);
    target.mGoodsDetailCustomerService = Utils.findRequiredViewAsType(source, R.id.goods_detail_customer_service, "field 'mGoodsDetailCustomerService'", TextView.class);
    target.mGoodsDetailGoodsFollow = Utils.findRequiredViewAsType(source, R.id.goods_detail_goods_follow, "field 'mGoodsDetailGoodsFollow'", TextView.class);
    target.mGoodsDetailCarNum = Utils.findRequiredViewAsType(source, R.id.goods_detail_car_num, "field 'mGoodsDetailCarNum'", TextView.class);
    target.mGoodsDetailCar = Utils.findRequiredViewAsType(source, R.id.goods_detail_car, "field 'mGoodsDetailCar'", TextView.class);
    target.mGoodsDetailCarLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_car_layout, "field 'mGoodsDetailCarLayout'", FrameLayout.class);
    target.mGoodDetailBottomNoQualifiedTip = Utils.findRequiredViewAsType(source, R.id.good_detail_bottom_no_qualified_tip, "field 'mGoodDetailBottomNoQualifiedTip'", TextView.class);
    // The divider is bound as a plain View with findRequiredView, so no type check or cast is
    // made.
    target.goodDetailBottomNoQualifiedTipDivider = Utils.findRequiredView(source, R.id.good_detail_bottom_no_qualified_tip_divider, "field 'goodDetailBottomNoQualifiedTipDivider'");
    target.mGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.goods_detail_add_car, "field 'mGoodsDetailAddCar'", GoodsBuyView.class);
    target.mGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.goods_detail_bottom, "field 'mGoodsDetailBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketGoodsDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a fragment that is no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.mGoodsDetailRecycler = null;
    target.mGoodsDetailCustomerService = null;
    target.mGoodsDetailGoodsFollow = null;
    target.mGoodsDetailCarNum = null;
    target.mGoodsDetailCar = null;
    target.mGoodsDetailCarLayout = null;
    target.mGoodDetailBottomNoQualifiedTip = null;
    target.goodDetailBottomNoQualifiedTipDivider = null;
    target.mGoodsDetailAddCar = null;
    target.mGoodsDetailBottom = null;
  }
}
