/*
 * Binds and unbinds the two views that FillRequirementActivity uses: the constructor looks up the
 * pager and the step counter by id in the given root view and assigns them to the activity's
 * fields, and unbind clears them.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.HomeViewPager;

public class FillRequirementActivity_ViewBinding implements Unbinder {
  private FillRequirementActivity target;

  @UiThread
  public FillRequirementActivity_ViewBinding(FillRequirementActivity target, View source) {
    this.target = target;

    target.fillViewpager = Utils.findRequiredViewAsType(source, R.id.fill_viewpager, "field 'fillViewpager'", HomeViewPager.class);
    target.fillNum = Utils.findRequiredViewAsType(source, R.id.fill_num, "field 'fillNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillRequirementActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillViewpager = null;
    target.fillNum = null;
  }
}
