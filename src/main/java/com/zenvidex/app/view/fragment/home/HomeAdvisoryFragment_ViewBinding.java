/*
 * Looks up by id the three views HomeAdvisoryFragment needs and assigns them to its fields, then
 * clears those fields on unbind.
 */
package com.zenvidex.app.view.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class HomeAdvisoryFragment_ViewBinding implements Unbinder {
  private HomeAdvisoryFragment target;

  @UiThread
  public HomeAdvisoryFragment_ViewBinding(HomeAdvisoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout mismatch shows up at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.frag_home_advisory_recycler, "field 'recycler'", RecyclerView.class);
    target.baseEmpty = Utils.findRequiredViewAsType(source, R.id.base_empty, "field 'baseEmpty'", LinearLayout.class);
    target.option_list = Utils.findRequiredViewAsType(source, R.id.option_list, "field 'option_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdvisoryFragment target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.baseEmpty = null;
    target.option_list = null;
  }
}
