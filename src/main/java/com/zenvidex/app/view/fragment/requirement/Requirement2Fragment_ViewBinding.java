/*
 * Connects Requirement2Fragment's six view fields to the views with matching ids in the given
 * root, and unbind clears them. The constructor fills the fields, and unbind nulls its own target
 * before clearing them, so a second unbind throws IllegalStateException. requirementImg must be a
 * ShapeImageView, toAddImg a FrameLayout and resend_layout a LinearLayout.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.ShapeImageView;

public class Requirement2Fragment_ViewBinding implements Unbinder {
  private Requirement2Fragment target;

  @UiThread
  public Requirement2Fragment_ViewBinding(Requirement2Fragment target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    // The lookup requires the requirementImg view to be a ShapeImageView, which Glide then loads
    // the picked photo into.
    target.requirementImg = Utils.findRequiredViewAsType(source, R.id.requirementImg, "field 'requirementImg'", ShapeImageView.class);
    target.toAddImg = Utils.findRequiredViewAsType(source, R.id.toAddImg, "field 'toAddImg'", FrameLayout.class);
    target.nextQuestion = Utils.findRequiredViewAsType(source, R.id.nextQuestion, "field 'nextQuestion'", TextView.class);
    target.left_question = Utils.findRequiredViewAsType(source, R.id.left_question, "field 'left_question'", TextView.class);
    target.resend_layout = Utils.findRequiredViewAsType(source, R.id.resend_layout, "field 'resend_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Requirement2Fragment target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above fires on any repeated call.
    this.target = null;

    target.next = null;
    target.requirementImg = null;
    target.toAddImg = null;
    target.nextQuestion = null;
    target.left_question = null;
    target.resend_layout = null;
  }
}
