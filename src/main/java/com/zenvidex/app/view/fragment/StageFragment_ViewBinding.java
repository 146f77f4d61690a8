/*
 * Binds StageFragment's view fields by id from a root view and clears them again. The constructor
 * looks up each required view and casts it to the field's type, and unbind nulls every field.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;

public class StageFragment_ViewBinding implements Unbinder {
  private StageFragment target;

  /**
   * Each lookup is required, so a missing id or wrong view type fails here rather than leaving a
   * null field.
   */
  @UiThread
  public StageFragment_ViewBinding(StageFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.banner_tl, "field 'mTabLayout'", FrameLayout.class);
    target.mBannerTypeTab = Utils.findRequiredViewAsType(source, R.id.banner_type_tab, "field 'mBannerTypeTab'", SlidingTabLayout.class);
    target.mTabSwitch = Utils.findRequiredViewAsType(source, R.id.banner_tab_open, "field 'mTabSwitch'", ImageView.class);
    target.mSubFragmentViewPager = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'mSubFragmentViewPager'", ViewPager.class);
    target.mBannerAllChannel = Utils.findRequiredViewAsType(source, R.id.banner_all_channel, "field 'mBannerAllChannel'", TextView.class);
    target.mTabDivider = Utils.findRequiredView(source, R.id.banner_tl_scroll_divider, "field 'mTabDivider'");
    target.banner_tab_gradient = Utils.findRequiredViewAsType(source, R.id.banner_tab_gradient, "field 'banner_tab_gradient'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mBannerTypeTab = null;
    target.mTabSwitch = null;
    target.mSubFragmentViewPager = null;
    target.mBannerAllChannel = null;
    target.mTabDivider = null;
    target.banner_tab_gradient = null;
  }
}
