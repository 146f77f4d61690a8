/*
 * Binds WechatFragment's view fields to views found in a given root view and clears them again.
 * The constructor looks up each required view by id and type, so a missing or mismatched view
 * fails at bind time. unbind sets the fields to null and may be called only once.
 */
package com.zenvidex.app.view.component.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SmartImageView;

public class WechatFragment_ViewBinding implements Unbinder {
  private WechatFragment target;

  @UiThread
  public WechatFragment_ViewBinding(WechatFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing.
    target.mWechatTitle = Utils.findRequiredViewAsType(source, R.id.wechat_title, "field 'mWechatTitle'", TextView.class);
    target.mWechatTvMessage = Utils.findRequiredViewAsType(source, R.id.wechat_tv_message, "field 'mWechatTvMessage'", TextView.class);
    target.mWechatBtnCopy = Utils.findRequiredViewAsType(source, R.id.wechat_btn_copy, "field 'mWechatBtnCopy'", TextView.class);
    target.mWechatInfo = Utils.findRequiredViewAsType(source, R.id.wechat_info, "field 'mWechatInfo'", SmartImageView.class);
    target.mWechatBtnShare = Utils.findRequiredViewAsType(source, R.id.wechat_btn_share, "field 'mWechatBtnShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatFragment target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mWechatTitle = null;
    target.mWechatTvMessage = null;
    target.mWechatBtnCopy = null;
    target.mWechatInfo = null;
    target.mWechatBtnShare = null;
  }
}
