/*
 * A Butter Knife binding that connects the recycler and swipe-refresh fields of
 * MarketGoodsListFragment to their views by id, and sets both to null on unbind. A second unbind
 * finds target null and throws IllegalStateException.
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

public class MarketGoodsListFragment_ViewBinding implements Unbinder {
  private MarketGoodsListFragment target;

  @UiThread
  public MarketGoodsListFragment_ViewBinding(MarketGoodsListFragment target, View source) {
    this.target = target;

    // Throws when either id is missing from the source view or the view has another type, so the
    // layout must contain both.
    target.mSerachRecyclerview = Utils.findRequiredViewAsType(source, R.id.serach_recyclerview, "field 'mSerachRecyclerview'", RecyclerView.class);
    target.mSerachRefresh = Utils.findRequiredViewAsType(source, R.id.serach_refresh, "field 'mSerachRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketGoodsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSerachRecyclerview = null;
    target.mSerachRefresh = null;
  }
}
