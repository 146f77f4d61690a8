/*
 * Connects Requirement1Fragment's four view fields to the views with matching ids in the given
 * root, and unbind clears them. The constructor fills the fields, and unbind nulls its own target
 * before clearing them, so a second unbind throws IllegalStateException.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class Requirement1Fragment_ViewBinding implements Unbinder {
  private Requirement1Fragment target;

  @UiThread
  public Requirement1Fragment_ViewBinding(Requirement1Fragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name is used in
    // the error raised when it does not.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.toAddImg = Utils.findRequiredViewAsType(source, R.id.toAddImg, "field 'toAddImg'", LinearLayout.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", RecyclerView.class);
    target.nextQuestion = Utils.findRequiredViewAsType(source, R.id.nextQuestion, "field 'nextQuestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Requirement1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the null check above instead of
    // touching the fragment again.
    this.target = null;

    target.next = null;
    target.toAddImg = null;
    target.imgList = null;
    target.nextQuestion = null;
  }
}
