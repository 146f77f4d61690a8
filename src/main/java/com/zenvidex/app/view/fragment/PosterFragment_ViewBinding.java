/*
 * Binds PosterFragment's image and save-button fields to their widgets in the inflated dialog
 * layout and nulls them again on unbind, which may run only once.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SmartImageView;

public class PosterFragment_ViewBinding implements Unbinder {
  private PosterFragment target;

  @UiThread
  public PosterFragment_ViewBinding(PosterFragment target, View source) {
    this.target = target;

    target.mPosterImg = Utils.findRequiredViewAsType(source, R.id.poster_img, "field 'mPosterImg'", SmartImageView.class);
    target.mPosterSave = Utils.findRequiredViewAsType(source, R.id.poster_save, "field 'mPosterSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterFragment target = this.target;
    // A second unbind finds target already null and throws. Nulling mPosterImg below is what makes
    // PosterFragment's Glide callback skip late results.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImg = null;
    target.mPosterSave = null;
  }
}
