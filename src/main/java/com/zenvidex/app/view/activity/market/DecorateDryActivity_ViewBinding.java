/*
 * Binds the ten views that DecorateDryActivity marks with @BindView by looking each one up by id
 * in source and storing it in the matching field. unbind sets every one of those fields back to
 * null.
 */
package com.zenvidex.app.view.activity.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

import com.zenvidex.app.view.component.SmartImageView;

public class DecorateDryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private DecorateDryActivity target;
  
  @UiThread
  public DecorateDryActivity_ViewBinding(DecorateDryActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name appears in that error.
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", SmartImageView.class);
    target.actionbar_back = Utils.findRequiredViewAsType(source, R.id.actionbar_back, "field 'actionbar_back'", ImageView.class);
    target.decorateListLeft = Utils.findRequiredViewAsType(source, R.id.decorate_list_left, "field 'decorateListLeft'", RecyclerView.class);
    target.decorateListRight = Utils.findRequiredViewAsType(source, R.id.decorate_list_right, "field 'decorateListRight'", RecyclerView.class);
    target.layout_height = Utils.findRequiredViewAsType(source, R.id.layout_height, "field 'layout_height'", FrameLayout.class);
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    // top_bg is declared as a plain View, so it needs no cast.
    target.top_bg = Utils.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    target.decorate_title = Utils.findRequiredViewAsType(source, R.id.decorate_title, "field 'decorate_title'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    DecorateDryActivity decorateDryActivity = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (decorateDryActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // The binder drops its activity reference before clearing the fields through the local copy.
    this.target = null;
    decorateDryActivity.topImg = null;
    decorateDryActivity.actionbar_back = null;
    decorateDryActivity.decorateListLeft = null;
    decorateDryActivity.decorateListRight = null;
    decorateDryActivity.layout_height = null;
    decorateDryActivity.top_back = null;
    decorateDryActivity.top_bg = null;
    decorateDryActivity.decorate_title = null;
    decorateDryActivity.scroll_view = null;
    decorateDryActivity.top_layout = null;
  }
}
