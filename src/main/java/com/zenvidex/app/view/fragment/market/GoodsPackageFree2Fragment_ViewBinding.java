/*
 * Connects nineteen views of GoodsPackageFree2Fragment to its fields by id on construction and
 * nulls the same nineteen on unbind, so the fragment's view fields are set only between those two
 * calls.
 */
package com.zenvidex.app.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Non-null from construction until unbind; it is the only state this binder holds.
 */
public class GoodsPackageFree2Fragment_ViewBinding implements Unbinder {
  private GoodsPackageFree2Fragment target;

  @UiThread
  public GoodsPackageFree2Fragment_ViewBinding(GoodsPackageFree2Fragment target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first missing or wrongly typed view, which throws
    // with the quoted field name. If an earlier id is absent from the layout, the fields after it
    // are never set.
    target.mPackageFree2Empty = Utils.findRequiredViewAsType(source, R.id.package_free2_empty, "field 'mPackageFree2Empty'", EmptyView.class);
    target.mPackageFree2TabRecycler = Utils.findRequiredViewAsType(source, R.id.package_free2_tab_recycler, "field 'mPackageFree2TabRecycler'", RecyclerView.class);
    target.mPackageFree2CategorySwitch = Utils.findRequiredViewAsType(source, R.id.package_free2_category_switch, "field 'mPackageFree2CategorySwitch'", ImageView.class);
    target.mPackageFree2CategoryTitle = Utils.findRequiredViewAsType(source, R.id.package_free2_category_title, "field 'mPackageFree2CategoryTitle'", TextView.class);
    target.mPackageFree2GoodsRecycler = Utils.findRequiredViewAsType(source, R.id.package_free2_goods_recycler, "field 'mPackageFree2GoodsRecycler'", RecyclerView.class);
    target.mPackageFree2ClearSelected = Utils.findRequiredViewAsType(source, R.id.package_free2_clear_selected, "field 'mPackageFree2ClearSelected'", TextView.class);
    // This list is bound as MaxHeightRecyclerView rather than plain RecyclerView, so the layout
    // must use that class at this id or the typed lookup throws.
    target.mPackageFree2SelectedGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.package_free2_selected_goods_recycler, "field 'mPackageFree2SelectedGoodsRecycler'", MaxHeightRecyclerView.class);
    // This one uses findRequiredView, which only checks that the view exists, so any View subclass
    // is accepted here.
    target.mPackageFree2GoodsSelectedDivider = Utils.findRequiredView(source, R.id.package_free2_goods_selected_divider, "field 'mPackageFree2GoodsSelectedDivider'");
    target.mPackageFree2SelectedLayout = Utils.findRequiredViewAsType(source, R.id.package_free2_selected_layout, "field 'mPackageFree2SelectedLayout'", RelativeLayout.class);
    target.mPackageFree2TotalPrice = Utils.findRequiredViewAsType(source, R.id.package_free2_total_price, "field 'mPackageFree2TotalPrice'", SpanTextView.class);
    target.mPackageFree2Pay = Utils.findRequiredViewAsType(source, R.id.package_free2_pay, "field 'mPackageFree2Pay'", TextView.class);
    target.mPackageFree2BottomLayout = Utils.findRequiredViewAsType(source, R.id.package_free2_bottom_layout, "field 'mPackageFree2BottomLayout'", FrameLayout.class);
    // Custom component types such as SmartImageView, SpanTextView and EmptyView must match the
    // layout as well, because the cast is checked during lookup.
    target.mPackageFree2MainImg = Utils.findRequiredViewAsType(source, R.id.package_free2_main_img, "field 'mPackageFree2MainImg'", SmartImageView.class);
    target.mPackageFree2SelectedNum = Utils.findRequiredViewAsType(source, R.id.package_free2_selected_num, "field 'mPackageFree2SelectedNum'", TextView.class);
    target.mPackageFree2RoomRecycler = Utils.findRequiredViewAsType(source, R.id.package_free2_room_recycler, "field 'mPackageFree2RoomRecycler'", RecyclerView.class);
    target.mPackageFree2CategoryRecycler = Utils.findRequiredViewAsType(source, R.id.package_free2_category_recycler, "field 'mPackageFree2CategoryRecycler'", RecyclerView.class);
    target.mPackageFree2FilterLayout = Utils.findRequiredViewAsType(source, R.id.package_free2_filter_layout, "field 'mPackageFree2FilterLayout'", FrameLayout.class);
    target.mPackageFree2FilterContent = Utils.findRequiredViewAsType(source, R.id.package_free2_filter_content, "field 'mPackageFree2FilterContent'", LinearLayout.class);
    target.mPackageFree2HiddenLayout = Utils.findRequiredViewAsType(source, R.id.package_free2_hidden_layout, "field 'mPackageFree2HiddenLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPackageFree2Fragment target = this.target;
    // target is copied to a local and cleared before the fields are nulled, so a second unbind
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one for one. A field added to one list
    // must also be added to the other, or it keeps pointing at its view after unbind.
    target.mPackageFree2Empty = null;
    target.mPackageFree2TabRecycler = null;
    target.mPackageFree2CategorySwitch = null;
    target.mPackageFree2CategoryTitle = null;
    target.mPackageFree2GoodsRecycler = null;
    target.mPackageFree2ClearSelected = null;
    target.mPackageFree2SelectedGoodsRecycler = null;
    target.mPackageFree2GoodsSelectedDivider = null;
    target.mPackageFree2SelectedLayout = null;
    target.mPackageFree2TotalPrice = null;
    target.mPackageFree2Pay = null;
    target.mPackageFree2BottomLayout = null;
    target.mPackageFree2MainImg = null;
    target.mPackageFree2SelectedNum = null;
    target.mPackageFree2RoomRecycler = null;
    target.mPackageFree2CategoryRecycler = null;
    target.mPackageFree2FilterLayout = null;
    target.mPackageFree2FilterContent = null;
    target.mPackageFree2HiddenLayout = null;
  }
}
