/*
 * ButterKnife binding for GoodsHomeFragment: the constructor looks up six required views by id in
 * the source view and assigns them to the fragment's fields. unbind() nulls those fields and
 * clears its own target, so it can run only once.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zenvidex.app.R;
import com.zenvidex.app.view.component.GoodsHomeFragmentToolbar;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.StatusView;

public class GoodsHomeFragment_ViewBinding implements Unbinder {
  private GoodsHomeFragment target;

  @UiThread
  public GoodsHomeFragment_ViewBinding(GoodsHomeFragment target, View source) {
    this.target = target;

    target.mHomeRecycler = Utils.findRequiredViewAsType(source, R.id.goods_home_recycler, "field 'mHomeRecycler'", RecyclerView.class);
    target.mHomeToolbar = Utils.findRequiredViewAsType(source, R.id.goods_home_toolbar, "field 'mHomeToolbar'", GoodsHomeFragmentToolbar.class);
    target.mHomeStatus = Utils.findRequiredViewAsType(source, R.id.goods_home_status, "field 'mHomeStatus'", StatusView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_home_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mall_service = Utils.findRequiredViewAsType(source, R.id.mall_service, "field 'mall_service'", FrameLayout.class);
    target.mall_service_pic = Utils.findRequiredViewAsType(source, R.id.mall_service_pic, "field 'mall_service_pic'", SmartImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHomeFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why code in the fragment checks mHomeToolbar for null after
    // unbinding.
    target.mHomeRecycler = null;
    target.mHomeToolbar = null;
    target.mHomeStatus = null;
    target.mRefreshLayout = null;
    target.mall_service = null;
    target.mall_service_pic = null;
  }
}
