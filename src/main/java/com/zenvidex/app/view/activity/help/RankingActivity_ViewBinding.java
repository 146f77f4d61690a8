/*
 * Connects RankingActivity's annotated fields to the views in its layout and releases them again.
 * The constructor looks up fourteen views by id in the source view and assigns them. unbind()
 * clears the same fields so the activity no longer holds its views, and it may be called only
 * once.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SmartImageView;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is absent or the view has a
    // different type, so the layout must provide every one of these views with the expected type.
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", SmartImageView.class);
    target.rankRoute = Utils.findRequiredViewAsType(source, R.id.rank_route, "field 'rankRoute'", TextView.class);
    target.rankCategoryList = Utils.findRequiredViewAsType(source, R.id.rank_category_list, "field 'rankCategoryList'", RecyclerView.class);
    target.categoryLayoutIn = Utils.findRequiredViewAsType(source, R.id.category_layout_in, "field 'categoryLayoutIn'", FrameLayout.class);
    target.rankList = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rankList'", RecyclerView.class);
    target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
    // The title id is resolved through butterknife.R instead of the app's R class.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
    target.categoryLayoutOut = Utils.findRequiredViewAsType(source, R.id.category_layout_out, "field 'categoryLayoutOut'", FrameLayout.class);
    target.topFrame = Utils.findRequiredViewAsType(source, R.id.top_frame, "field 'topFrame'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // topBg and category_layout_bg are declared as plain View fields, so they are fetched without
    // a type check.
    target.topBg = Utils.findRequiredView(source, R.id.top_bg, "field 'topBg'");
    target.toMoreDesigner = Utils.findRequiredViewAsType(source, R.id.to_more_designer, "field 'toMoreDesigner'", TextView.class);
    target.category_layout_bg = Utils.findRequiredView(source, R.id.category_layout_bg, "field 'category_layout_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views bound above.
    target.bannerImg = null;
    target.rankRoute = null;
    target.rankCategoryList = null;
    target.categoryLayoutIn = null;
    target.rankList = null;
    target.uploadBack = null;
    target.title = null;
    target.topBarFrame = null;
    target.categoryLayoutOut = null;
    target.topFrame = null;
    target.scroll = null;
    target.topBg = null;
    target.toMoreDesigner = null;
    target.category_layout_bg = null;
  }
}
