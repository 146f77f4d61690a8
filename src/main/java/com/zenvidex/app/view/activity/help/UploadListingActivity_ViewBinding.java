/*
 * Looks up the six views the upload screen uses in source and assigns them to the activity's
 * fields, then nulls every one on unbind. Each lookup fails if its view is missing or has the
 * wrong type, so the layout must contain all six ids. A second unbind throws
 * IllegalStateException, because target is cleared first.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class UploadListingActivity_ViewBinding implements Unbinder {
  private UploadListingActivity target;

  @UiThread
  public UploadListingActivity_ViewBinding(UploadListingActivity target, View source) {
    this.target = target;

    // These assignments fill the fields that initView uses right after ButterKnife.bind, so they
    // must all succeed before any listener is attached.
    target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
    target.addImgRecycler = Utils.findRequiredViewAsType(source, R.id.add_img_recycler, "field 'addImgRecycler'", RecyclerView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes a repeated unbind throw
    // instead of running twice.
    this.target = null;

    target.uploadBack = null;
    target.addImgRecycler = null;
    target.editInput = null;
    target.editCount = null;
    target.btnSubmit = null;
    target.topBarFrame = null;
  }
}
