/*
 * Binds each view field of MyFragment to its widget in the inflated layout and later clears those
 * fields. The constructor looks up every id in source, checks the widget's class and writes the
 * result straight into the fragment's package-visible fields. unbind sets the same fields back to
 * null, so the fragment no longer holds the old view tree. Each binding is built once and unbound
 * at most once.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvidex.app.R;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.ShapeImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MyFragment target;

  /**
   * Runs on the UI thread after source has been inflated. Every lookup is required, so ButterKnife
   * throws if the layout lacks any of these ids or holds one of a different class. Fields assigned
   * before the failing line stay bound and the rest stay unset.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The string argument only names the field in ButterKnife's error message when the lookup
    // fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.toolbar_sett = Utils.findRequiredViewAsType(source, R.id.toolbar_sett, "field 'toolbar_sett'", ImageView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // toolbarDivider and toolbar_bg are found without a type check, so any View class in the
    // layout is accepted for them.
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
    // The class check means the layout must declare MenuView and ShapeImageView, or their
    // subclasses, at these ids.
    target.toolbarRightTextMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_menu, "field 'toolbarRightTextMenu'", MenuView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'myScroll'", NestedScrollView.class);
    target.mineFace = Utils.findRequiredViewAsType(source, R.id.mine_face, "field 'mineFace'", ShapeImageView.class);
    target.minePhone = Utils.findRequiredViewAsType(source, R.id.mine_phone, "field 'minePhone'", TextView.class);
    target.mineNick = Utils.findRequiredViewAsType(source, R.id.mine_nick, "field 'mineNick'", TextView.class);
    target.mineCode = Utils.findRequiredViewAsType(source, R.id.mine_code, "field 'mineCode'", ImageView.class);
    target.jianmateCouponNum = Utils.findRequiredViewAsType(source, R.id.jianmate_coupon_num, "field 'jianmateCouponNum'", TextView.class);
    target.personalCouponBt = Utils.findRequiredViewAsType(source, R.id.personal_coupon_bt, "field 'personalCouponBt'", FrameLayout.class);
    target.zenvidexMoneyNum = Utils.findRequiredViewAsType(source, R.id.zenvidex_money_num, "field 'zenvidexMoneyNum'", TextView.class);
    target.zenvidexMoneyBt = Utils.findRequiredViewAsType(source, R.id.zenvidex_money_bt, "field 'zenvidexMoneyBt'", FrameLayout.class);
    target.personalUnpayBt = Utils.findRequiredViewAsType(source, R.id.personal_unpay_bt, "field 'personalUnpayBt'", LinearLayout.class);
    target.personalReceiveBt = Utils.findRequiredViewAsType(source, R.id.personal_receive_bt, "field 'personalReceiveBt'", LinearLayout.class);
    target.personalCommontBt = Utils.findRequiredViewAsType(source, R.id.personal_commont_bt, "field 'personalCommontBt'", LinearLayout.class);
    target.myFocus = Utils.findRequiredViewAsType(source, R.id.my_focus, "field 'myFocus'", FrameLayout.class);
    target.myYuYue = Utils.findRequiredViewAsType(source, R.id.my_yu_yue, "field 'myYuYue'", FrameLayout.class);
    target.myCollect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'myCollect'", FrameLayout.class);
    target.myAddress = Utils.findRequiredViewAsType(source, R.id.my_address, "field 'myAddress'", FrameLayout.class);
    target.personalCancel = Utils.findRequiredViewAsType(source, R.id.personal_cancel, "field 'personalCancel'", LinearLayout.class);
    target.personalBtAll = Utils.findRequiredViewAsType(source, R.id.personal_bt_all, "field 'personalBtAll'", FrameLayout.class);
    target.unpayNum = Utils.findRequiredViewAsType(source, R.id.unpay_num, "field 'unpayNum'", TextView.class);
    target.unreceiveNum = Utils.findRequiredViewAsType(source, R.id.unreceive_num, "field 'unreceiveNum'", TextView.class);
    target.uncommontNum = Utils.findRequiredViewAsType(source, R.id.uncommont_num, "field 'uncommontNum'", TextView.class);
    target.cancelNum = Utils.findRequiredViewAsType(source, R.id.cancel_num, "field 'cancelNum'", TextView.class);
    target.toolbarMessage = Utils.findRequiredViewAsType(source, R.id.toolbar_message, "field 'toolbarMessage'", FrameLayout.class);
    target.personalMessageOval = Utils.findRequiredViewAsType(source, R.id.personal_message_oval, "field 'personalMessageOval'", TextView.class);
    target.scheme_layout = Utils.findRequiredViewAsType(source, R.id.scheme_layout, "field 'scheme_layout'", LinearLayout.class);
    target.scheme_all = Utils.findRequiredViewAsType(source, R.id.scheme_all, "field 'scheme_all'", TextView.class);
    // The layout must use the infiniteindicator library's InfiniteIndicatorLayout, or a subclass,
    // for scheme_banner.
    target.scheme_banner = Utils.findRequiredViewAsType(source, R.id.scheme_banner, "field 'scheme_banner'", InfiniteIndicatorLayout.class);
    target.toolbar_bg = Utils.findRequiredView(source, R.id.toolbar_bg, "field 'toolbar_bg'");
  }

  /**
   * Releases every view reference this binding wrote into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own link to the fragment first, while the fields are nulled through
    // the local copy.
    this.target = null;

    // Each field set in the constructor is nulled here. A field added to the constructor must also
    // be added to this list, or the fragment keeps that view after unbinding.
    target.mRefreshLayout = null;
    target.toolbar_sett = null;
    target.toolbarBack = null;
    target.title = null;
    target.toolbarDivider = null;
    target.toolbarRightTextMenu = null;
    target.toolbar = null;
    target.myScroll = null;
    target.mineFace = null;
    target.minePhone = null;
    target.mineNick = null;
    target.mineCode = null;
    target.jianmateCouponNum = null;
    target.personalCouponBt = null;
    target.zenvidexMoneyNum = null;
    target.zenvidexMoneyBt = null;
    target.personalUnpayBt = null;
    target.personalReceiveBt = null;
    target.personalCommontBt = null;
    target.myFocus = null;
    target.myYuYue = null;
    target.myCollect = null;
    target.myAddress = null;
    target.personalCancel = null;
    target.personalBtAll = null;
    target.unpayNum = null;
    target.unreceiveNum = null;
    target.uncommontNum = null;
    target.cancelNum = null;
    target.toolbarMessage = null;
    target.personalMessageOval = null;
    target.scheme_layout = null;
    target.scheme_all = null;
    target.scheme_banner = null;
    // Last field cleared; after this the fragment holds none of the views found in the
    // constructor.
    target.toolbar_bg = null;
  }
}
