/*
 * ButterKnife binding for TransParentToolbar. The constructor looks up each annotated view in
 * source and resolves both colors through ContextCompat. unbind clears the view fields again.
 * ButterKnife.bind in initView passes the inflated content layout as source.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TransParentToolbar_ViewBinding implements Unbinder {
  private TransParentToolbar target;

  @UiThread
  public TransParentToolbar_ViewBinding(TransParentToolbar target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type fails here, at bind time.
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar_right_text_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_menu, "field 'toolbar_right_text_menu'", ImageView.class);
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");

    Context context = source.getContext();
    // Colors are resolved once, at bind time, from the source view's context.
    target.mainBlack = ContextCompat.getColor(context, R.color.main_black);
    target.searchIconGrayColor = ContextCompat.getColor(context, R.color.c_aa);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransParentToolbar target = this.target;
    // A second unbind throws. The color fields are plain ints and keep their values after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.title = null;
    target.toolbar_right_text_menu = null;
    target.toolbarDivider = null;
  }
}
