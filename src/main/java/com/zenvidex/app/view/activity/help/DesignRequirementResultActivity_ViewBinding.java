/*
 * ButterKnife view binding for DesignRequirementResultActivity: the constructor finds the five
 * views by id in the root view and assigns them to the activity's fields, and unbind nulls them
 * again.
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

public class DesignRequirementResultActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private DesignRequirementResultActivity target;

  @UiThread
  public DesignRequirementResultActivity_ViewBinding(DesignRequirementResultActivity target,
      View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // top bar frame of the result layout
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.topBarFrame, "field 'topBarFrame'", FrameLayout.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DesignRequirementResultActivity target = this.target;
    // Calling unbind twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referencing its views.
    target.back = null;
    target.topBarFrame = null;
    target.exit = null;
    target.tip = null;
    target.msg = null;
  }
}
