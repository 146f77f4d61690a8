/*
 * Binds views from an inflated layout into the fields of a JanmartHBActivity, and later releases
 * them, using ButterKnife's Unbinder and Utils. The constructor looks up each view by id in source
 * and writes it straight into the activity's fields. unbind sets those same fields back to null
 * and forgets the activity. An instance supports one constructor call followed by at most one
 * unbind, because a second unbind finds target already null and throws.
 */
package com.zenvidex.app.view.activity.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.SmartImageView;

public class JanmartHBActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already released.
   */
  private JanmartHBActivity target;

  /**
   * Every lookup is required. Utils.findRequiredViewAsType throws IllegalStateException, naming
   * the quoted field, when an id is missing from source or its view is not of the given class. A
   * layout lacking any of these ids therefore fails during construction rather than later.
   */
  @UiThread
  public JanmartHBActivity_ViewBinding(JanmartHBActivity target, View source) {
    this.target = target;

    target.tvTotalBi = Utils.findRequiredViewAsType(source, R.id.tv_total_bi, "field 'tvTotalBi'", TextView.class);
    target.janmartExchange = Utils.findRequiredViewAsType(source, R.id.janmart_exchange, "field 'janmartExchange'", TextView.class);
    target.rewardInfo = Utils.findRequiredViewAsType(source, R.id.reward_info, "field 'rewardInfo'", TextView.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.common_menu, "field 'mMenuView'", MenuView.class);
    // line and janmartBiPayCodeOpenShadow use findRequiredView with no class, so they are bound as
    // plain View and any view type is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mTransactionDetails = Utils.findRequiredViewAsType(source, R.id.transaction_details, "field 'mTransactionDetails'", TextView.class);
    target.mRemainingMoneyDetail = Utils.findRequiredViewAsType(source, R.id.remaining_money_detail, "field 'mRemainingMoneyDetail'", TextView.class);
    target.janmartBiRefresh = Utils.findRequiredViewAsType(source,R.id.janmart_bi_refresh,"field 'janmartBiRefresh'", TextView.class);
    target.janmartBiErCodeParent = Utils.findRequiredViewAsType(source,R.id.janmart_bi_er_code_parent,"field 'janmartBiErCodeParent'", LinearLayout.class);
    target.janmartBiPayCodeOpenParent = Utils.findRequiredViewAsType(source,R.id.janmart_bi_pay_code_open_parent,"field 'janmartBiPayCodeOpenParent'", FrameLayout.class);
    target.janmartBiPayCodeOpen = Utils.findRequiredViewAsType(source,R.id.janmart_bi_pay_code_open,"field 'janmartBiPayCodeOpen'", ImageView.class);
    target.janmartBiPayCodeClose = Utils.findRequiredViewAsType(source,R.id.janmart_bi_pay_code_close,"field 'janmartBiPayCodeClose'", ImageView.class);
    target.janmartBiHead = Utils.findRequiredViewAsType(source,R.id.janmart_bi_head,"field 'janmartBiHead'", RelativeLayout.class);
    target.janmartBiBottom = Utils.findRequiredViewAsType(source,R.id.janmart_bi_bottom,"field 'janmartBiBottom'", LinearLayout.class);
    target.janmartBiErCodeImg = Utils.findRequiredViewAsType(source,R.id.janmart_bi_er_code_img,"field 'janmartBiErCodeImg'", SmartImageView.class);
    target.janmartBiPayCodeOpenShadow = Utils.findRequiredView(source,R.id.janmart_bi_pay_code_open_shadow,"field 'janmartBiPayCodeOpenShadow'");
    target.cash_desc = Utils.findRequiredViewAsType(source,R.id.cash_des,"field 'cash_desc'",TextView.class);
  }
  /**
   * target is copied into a local before the field is cleared, so the nulling below can still
   * reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    JanmartHBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes the check above throw on any later unbind. The lines after it drop
    // the view references the activity held.
    this.target = null;
    target.tvTotalBi = null;
    target.janmartExchange = null;
    target.rewardInfo = null;
    target.layoutList = null;
    target.mMenuView = null;
    target.line = null;
    target.mTransactionDetails = null;
    target.mRemainingMoneyDetail = null;
    target.janmartBiRefresh = null;
    target.janmartBiErCodeParent = null;
    target.janmartBiPayCodeOpenParent = null;
    target.janmartBiPayCodeOpen = null;
    target.janmartBiPayCodeClose = null;
    target.janmartBiHead = null;
    target.janmartBiBottom = null;
    target.janmartBiErCodeImg = null;
    target.janmartBiPayCodeOpenShadow = null;
    target.cash_desc = null;

  }
}
