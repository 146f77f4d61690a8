/*
 * Fills FeedbackActivity's four view fields from a root view by id and clears them again on
 * unbind. findRequiredViewAsType throws when an id is missing or its view has another type, so a
 * wrong layout fails at binding time.
 */
package com.zenvidex.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    // The stored target is what unbind later clears.
    this.target = target;

    target.mFeedbackInput = Utils.findRequiredViewAsType(source, R.id.feedback_input, "field 'mFeedbackInput'", EditText.class);
    target.mFeedbackCount = Utils.findRequiredViewAsType(source, R.id.feedback_count, "field 'mFeedbackCount'", TextView.class);
    target.mFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_submit, "field 'mFeedbackSubmit'", TextView.class);
    target.add_img_recycler = Utils.findRequiredViewAsType(source, R.id.add_img_recycler, "field 'add_img_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity.
    target.mFeedbackInput = null;
    target.mFeedbackCount = null;
    target.mFeedbackSubmit = null;
    target.add_img_recycler = null;
  }
}
