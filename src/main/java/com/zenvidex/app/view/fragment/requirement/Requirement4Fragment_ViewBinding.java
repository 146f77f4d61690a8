/*
 * Links the three view fields of Requirement4Fragment to views found by id in the given layout,
 * and sets them back to null on unbind.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cncoderx.wheelview.Wheel3DView;
import com.zenvidex.app.R;

public class Requirement4Fragment_ViewBinding implements Unbinder {
  private Requirement4Fragment target;

  @UiThread
  public Requirement4Fragment_ViewBinding(Requirement4Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views with these types.
    target.wheel3d = Utils.findRequiredViewAsType(source, R.id.wheel3d, "field 'wheel3d'", Wheel3DView.class);
    target.nextQuestion = Utils.findRequiredViewAsType(source, R.id.nextQuestion, "field 'nextQuestion'", TextView.class);
    target.left_question = Utils.findRequiredViewAsType(source, R.id.left_question, "field 'left_question'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Requirement4Fragment target = this.target;
    // unbind may run only once per binding; a second call throws because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel3d = null;
    target.nextQuestion = null;
    target.left_question = null;
  }
}
