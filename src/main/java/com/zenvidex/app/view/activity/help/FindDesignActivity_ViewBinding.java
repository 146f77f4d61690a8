/*
 * Wires FindDesignActivity's eight bound views by id: the constructor looks each one up in the
 * root view and assigns it to the matching field, and unbind clears the same fields so the
 * activity no longer holds them.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindDesignActivity_ViewBinding implements Unbinder {
  private FindDesignActivity target;

  @UiThread
  public FindDesignActivity_ViewBinding(FindDesignActivity target, View source) {
    this.target = target;

    // topBg is found with findRequiredView and no type check because the field is a plain View;
    // the others are checked against their declared classes.
    target.topBg = Utils.findRequiredView(source, R.id.top_bg, "field 'topBg'");
    target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
    target.topFrame = Utils.findRequiredViewAsType(source, R.id.top_frame, "field 'topFrame'", FrameLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDesignActivity target = this.target;
    // A second call throws IllegalStateException, since the first one nulls target before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBg = null;
    target.uploadBack = null;
    target.title = null;
    target.topBarFrame = null;
    target.topFrame = null;
    target.categoryList = null;
    target.scroll = null;
    target.submit = null;
  }
}
