/*
 * Finds the list and the refresh layout of a MallHomeFragment by id in the given view, checking
 * each against its declared type, and stores both on the fragment. unbind nulls both fields and
 * drops the target, and a second unbind throws IllegalStateException.
 */
package com.zenvidex.app.view.fragment.market;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvidex.app.R;

public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  @UiThread
  public MallHomeFragment_ViewBinding(MallHomeFragment target, View source) {
    this.target = target;

    target.mHomeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'mHomeRecycler'", RecyclerView.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeRecycler = null;
    target.mHomeRefresh = null;
  }
}
