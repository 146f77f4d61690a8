/*
 * Copies view references from an inflated layout into the fields of a
 * GoodsPackageOptionalFragment, then clears them again. The constructor looks up each of the
 * twelve views by resource id in source and stores it on the target. Every lookup except the
 * hidden layout also checks the view against its declared class. unbind nulls the same twelve
 * fields so the fragment stops holding views once its layout is gone. The binder keeps the target
 * only between these two calls, and unbind may run once.
 */
package com.zenvidex.app.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.imageselector.view.MaxHeightRecyclerView;

public class GoodsPackageOptionalFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null once unbind has run, which is how a second unbind is
   * detected.
   */
  private GoodsPackageOptionalFragment target;

  @UiThread
  public GoodsPackageOptionalFragment_ViewBinding(GoodsPackageOptionalFragment target, View source) {
    this.target = target;

    // mHiddenLayout is kept as a plain View with no type check. Each required lookup fails with an
    // exception naming the quoted field when the id is absent from source, so a layout missing any
    // of these ids breaks at bind time rather than on first use.
    target.mHiddenLayout = Utils.findRequiredView(source, R.id.hidden_layout, "field 'mHiddenLayout'");
    target.mHomePackageFreeSelectChannelRecycler = Utils.findRequiredViewAsType(source, R.id.home_package_free_select_channel_recycler, "field 'mHomePackageFreeSelectChannelRecycler'", RecyclerView.class);
    target.mHomePackageFreeGoodRecycler = Utils.findRequiredViewAsType(source, R.id.home_package_free_good_recycler, "field 'mHomePackageFreeGoodRecycler'", RecyclerView.class);
    target.mHomePackageFreeClearSelected = Utils.findRequiredViewAsType(source, R.id.home_package_free_clear_selected, "field 'mHomePackageFreeClearSelected'", TextView.class);
    // The selected goods list is looked up as MaxHeightRecyclerView, so the layout element with
    // this id must be that subclass, not a plain RecyclerView.
    target.mHomePackageFreeSelectedGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.home_package_free_selected_goods_recycler, "field 'mHomePackageFreeSelectedGoodsRecycler'", MaxHeightRecyclerView.class);
    target.mHomePackageFreeSelectedLayout = Utils.findRequiredViewAsType(source, R.id.home_package_free_selected_layout, "field 'mHomePackageFreeSelectedLayout'", RelativeLayout.class);
    target.mHomePackageFreeTotalPrice = Utils.findRequiredViewAsType(source, R.id.home_package_free_total_price, "field 'mHomePackageFreeTotalPrice'", SpanTextView.class);
    target.mHomePackageFreePay = Utils.findRequiredViewAsType(source, R.id.home_package_free_pay, "field 'mHomePackageFreePay'", TextView.class);
    target.mHomePackageFreeBottomLayout = Utils.findRequiredViewAsType(source, R.id.home_package_free_bottom_layout, "field 'mHomePackageFreeBottomLayout'", FrameLayout.class);
    target.mHomePackageFreeMainImg = Utils.findRequiredViewAsType(source, R.id.home_package_free_main_img, "field 'mHomePackageFreeMainImg'", SmartImageView.class);
    target.mHomePackageFreeSelectedNum = Utils.findRequiredViewAsType(source, R.id.home_package_free_selected_num, "field 'mHomePackageFreeSelectedNum'", TextView.class);
    target.mHomePackageEmpty = Utils.findRequiredViewAsType(source, R.id.home_package_empty, "field 'mHomePackageEmpty'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPackageOptionalFragment target = this.target;
    // A second call throws instead of silently doing nothing, which surfaces double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the check above trips on any later call.
    this.target = null;

    target.mHiddenLayout = null;
    target.mHomePackageFreeSelectChannelRecycler = null;
    target.mHomePackageFreeGoodRecycler = null;
    target.mHomePackageFreeClearSelected = null;
    target.mHomePackageFreeSelectedGoodsRecycler = null;
    target.mHomePackageFreeSelectedLayout = null;
    target.mHomePackageFreeTotalPrice = null;
    target.mHomePackageFreePay = null;
    target.mHomePackageFreeBottomLayout = null;
    target.mHomePackageFreeMainImg = null;
    target.mHomePackageFreeSelectedNum = null;
    target.mHomePackageEmpty = null;
  }
}
