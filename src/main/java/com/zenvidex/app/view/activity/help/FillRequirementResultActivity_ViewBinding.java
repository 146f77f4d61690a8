/*
 * Connects FillRequirementResultActivity's back icon, top bar frame and exit text to its fields by
 * id in the root view, and unbind nulls them again.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class FillRequirementResultActivity_ViewBinding implements Unbinder {
  private FillRequirementResultActivity target;

  @UiThread
  public FillRequirementResultActivity_ViewBinding(FillRequirementResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type, so the layout must
    // contain all three ids with matching classes.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillRequirementResultActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.topBarFrame = null;
    target.exit = null;
  }
}
