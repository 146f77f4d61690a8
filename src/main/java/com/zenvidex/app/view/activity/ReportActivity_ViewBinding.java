/*
 * Connects ReportActivity's four @BindView fields to their views and clears them again. The
 * constructor looks up each id under source and casts the view to the field's type; ButterKnife's
 * Utils throws if a required view is missing. unbind nulls the held activity first, so a second
 * call throws IllegalStateException instead of clearing twice.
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

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name in its description, so a missing id reports which field
    // failed.
    target.reportRecycler = Utils.findRequiredViewAsType(source, R.id.report_recycler, "field 'reportRecycler'", RecyclerView.class);
    target.reportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContent'", EditText.class);
    target.reportContentNum = Utils.findRequiredViewAsType(source, R.id.report_content_num, "field 'reportContentNum'", TextView.class);
    target.reportContentFinish = Utils.findRequiredViewAsType(source, R.id.report_content_finish, "field 'reportContentFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.reportRecycler = null;
    target.reportContent = null;
    target.reportContentNum = null;
    target.reportContentFinish = null;
  }
}
