/*
 * Binds the sixteen view fields of HelpDesignActivity to views found by ID under a source view,
 * and clears them in unbind. The constructor assigns each field from its ID. unbind nulls the same
 * sixteen fields and drops the target, so each binding can be cleared only once.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SmartImageView;

public class HelpDesignActivity_ViewBinding implements Unbinder {
  private HelpDesignActivity target;

  /**
   * Runs on the UI thread. It must be given an inflated hierarchy that contains every listed ID,
   * or the first missing or wrongly typed view throws an error naming the quoted field.
   */
  @UiThread
  public HelpDesignActivity_ViewBinding(HelpDesignActivity target, View source) {
    this.target = target;

    target.caseList = Utils.findRequiredViewAsType(source, R.id.case_list, "field 'caseList'", RecyclerView.class);
    target.caseLin = Utils.findRequiredViewAsType(source, R.id.case_lin, "field 'caseLin'", LinearLayout.class);
    target.designer_banner_lin = Utils.findRequiredViewAsType(source, R.id.designer_banner_lin, "field 'designer_banner_lin'", LinearLayout.class);
    target.jigou_banner_lin = Utils.findRequiredViewAsType(source, R.id.jigou_banner_lin, "field 'jigou_banner_lin'", LinearLayout.class);
    target.designerBanner = Utils.findRequiredViewAsType(source, R.id.designer_banner, "field 'designerBanner'", InfiniteIndicatorLayout.class);
    target.jigouBanner = Utils.findRequiredViewAsType(source, R.id.jigou_banner, "field 'jigouBanner'", InfiniteIndicatorLayout.class);
    // topBg is looked up without a type, matching its plain View field, so no class check applies.
    target.topBg = Utils.findRequiredView(source, R.id.top_bg, "field 'topBg'");
    target.uploadBack = Utils.findRequiredViewAsType(source, R.id.upload_back, "field 'uploadBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topBarFrame = Utils.findRequiredViewAsType(source, R.id.top_bar_frame, "field 'topBarFrame'", FrameLayout.class);
    target.topFrame = Utils.findRequiredViewAsType(source, R.id.top_frame, "field 'topFrame'", FrameLayout.class);
    target.banner_img = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'banner_img'", SmartImageView.class);
    target.consult = Utils.findRequiredViewAsType(source, R.id.consult, "field 'consult'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.findDesign = Utils.findRequiredViewAsType(source, R.id.find_design, "field 'findDesign'", LinearLayout.class);
    target.send_request = Utils.findRequiredViewAsType(source, R.id.send_request, "field 'send_request'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDesignActivity target = this.target;
    // Calling unbind a second time throws rather than acting on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields means the guard above catches every later call.
    this.target = null;

    // Each field nulled here is assigned in the constructor, so a field added to one list must
    // also be added to the other.
    target.caseList = null;
    target.caseLin = null;
    target.designer_banner_lin = null;
    target.jigou_banner_lin = null;
    target.designerBanner = null;
    target.jigouBanner = null;
    target.topBg = null;
    target.uploadBack = null;
    target.title = null;
    target.topBarFrame = null;
    target.topFrame = null;
    target.banner_img = null;
    target.consult = null;
    target.scroll = null;
    target.findDesign = null;
    target.send_request = null;
  }
}
