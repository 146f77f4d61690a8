/*
 * Binds the view fields of FullServiceIntroductionActivity to views found by ID under a source
 * view, and clears them again in unbind. The constructor looks up each of twelve IDs and assigns
 * the result to the matching field on the target. unbind then nulls the same twelve fields and
 * drops the target reference, so each binding can be cleared only once.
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

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SmartImageView;

public class FullServiceIntroductionActivity_ViewBinding implements Unbinder {
  private FullServiceIntroductionActivity target;

  @UiThread
  public FullServiceIntroductionActivity_ViewBinding(FullServiceIntroductionActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the given class. The quoted
    // text names the field in that error, so a layout missing any of these views fails here rather
    // than at first use.
    target.loan_img = Utils.findRequiredViewAsType(source, R.id.loan_img, "field 'loan_img'", SmartImageView.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", SmartImageView.class);
    target.solutionCaseList = Utils.findRequiredViewAsType(source, R.id.solution_case_list, "field 'solutionCaseList'", RecyclerView.class);
    target.designCaseList = Utils.findRequiredViewAsType(source, R.id.design_case_list, "field 'designCaseList'", RecyclerView.class);
    target.designerBanner = Utils.findRequiredViewAsType(source, R.id.designer_banner, "field 'designerBanner'", InfiniteIndicatorLayout.class);
    // topBg is fetched as a plain View, so no class check applies to it.
    target.topBg = Utils.findRequiredView(source, R.id.top_bg, "field 'topBg'");
    target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pressMe = Utils.findRequiredViewAsType(source, R.id.press_me, "field 'pressMe'", TextView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
    target.topFrame = Utils.findRequiredViewAsType(source, R.id.top_frame, "field 'topFrame'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullServiceIntroductionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.loan_img = null;
    target.bannerImg = null;
    target.solutionCaseList = null;
    target.designCaseList = null;
    target.designerBanner = null;
    target.topBg = null;
    target.uploadBack = null;
    target.title = null;
    target.pressMe = null;
    target.topBarFrame = null;
    target.topFrame = null;
    target.scroll = null;
  }
}
