/*
 * Fills HallGoodFragment.recycler from the view with id frag_hall_recycler on construction and
 * clears it on unbind; a second unbind throws.
 */
package com.zenvidex.app.view.fragment.hall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

public class HallGoodFragment_ViewBinding implements Unbinder {
  private HallGoodFragment target;

  @UiThread
  public HallGoodFragment_ViewBinding(HallGoodFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.frag_hall_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HallGoodFragment target = this.target;
    // target is cleared before the field, so a repeated call fails here instead of nulling the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
