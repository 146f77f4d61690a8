/*
 * Binds ArticleDynamicFragment's recycler and refresh layout by id from the given view on
 * construction, and sets both fields back to null on unbind. The fragment keeps this object in
 * unbinder from initViews.
 */
package com.zenvidex.app.view.fragment.market;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class ArticleDynamicFragment_ViewBinding implements Unbinder {
  private ArticleDynamicFragment target;

  @UiThread
  public ArticleDynamicFragment_ViewBinding(ArticleDynamicFragment target, View source) {
    this.target = target;

    target.mSerachRecyclerview = Utils.findRequiredViewAsType(source, R.id.serach_recyclerview, "field 'mSerachRecyclerview'", RecyclerView.class);
    target.mSerachRefresh = Utils.findRequiredViewAsType(source, R.id.serach_refresh, "field 'mSerachRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDynamicFragment target = this.target;
    // target is cleared before the fields, so this binding can be unbound only once; a second call
    // throws instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSerachRecyclerview = null;
    target.mSerachRefresh = null;
  }
}
