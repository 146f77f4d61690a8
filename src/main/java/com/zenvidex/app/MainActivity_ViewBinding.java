/*
 * ButterKnife binding class for MainActivity: the constructor looks up the tab bar, pager and web
 * stub by id in the source view and assigns them to the activity's fields, throwing if a required
 * view is missing.
 */
package com.zenvidex.app;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.component.TabBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'mBarLayout'", TabBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", HomeViewPager.class);
    target.mWebStub = Utils.findRequiredViewAsType(source, R.id.vs_web, "field 'mWebStub'", ViewStub.class);
  }

  /**
   * Clears the bound fields and the target, so a second unbind throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarLayout = null;
    target.mViewPager = null;
    target.mWebStub = null;
  }
}
