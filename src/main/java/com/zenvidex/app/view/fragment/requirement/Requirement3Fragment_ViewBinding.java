/*
 * Connects Requirement3Fragment's three view fields to the views with matching ids in the given
 * root, and unbind clears them. A second unbind throws IllegalStateException because the target is
 * nulled on the first one.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class Requirement3Fragment_ViewBinding implements Unbinder {
  private Requirement3Fragment target;

  @UiThread
  public Requirement3Fragment_ViewBinding(Requirement3Fragment target, View source) {
    this.target = target;

    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", RecyclerView.class);
    target.nextQuestion = Utils.findRequiredViewAsType(source, R.id.nextQuestion, "field 'nextQuestion'", TextView.class);
    target.left_question = Utils.findRequiredViewAsType(source, R.id.left_question, "field 'left_question'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Requirement3Fragment target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgList = null;
    target.nextQuestion = null;
    target.left_question = null;
  }
}
