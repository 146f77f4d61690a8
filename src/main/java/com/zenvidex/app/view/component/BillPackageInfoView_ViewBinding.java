/*
 * Assigns BillPackageInfoView's annotated fields from its inflated hierarchy and clears them again
 * on unbind. ButterKnife.bind passes the card as both target and source, so each lookup searches
 * the card's own children by id. Every lookup is required: a missing id or a view of another class
 * fails at bind time with a message naming the field.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class BillPackageInfoView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null marks the binding as already cleared.
   */
  private BillPackageInfoView target;

  @UiThread
  public BillPackageInfoView_ViewBinding(BillPackageInfoView target, View source) {
    this.target = target;

    // The quoted strings only label error messages; each lookup is independent, so their order has
    // no effect.
    target.mBillDetailTvsendway = Utils.findRequiredViewAsType(source, R.id.bill_detail_tvsendway, "field 'mBillDetailTvsendway'", TextView.class);
    target.mBillDetailTvexpress = Utils.findRequiredViewAsType(source, R.id.bill_detail_tvexpress, "field 'mBillDetailTvexpress'", SpanTextView.class);
    target.mBillDetailOtherSend = Utils.findRequiredViewAsType(source, R.id.bill_detail_other_send, "field 'mBillDetailOtherSend'", LinearLayout.class);
    target.mBillDetailTvGoodsTime = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_goods_time, "field 'mBillDetailTvGoodsTime'", TextView.class);
    target.mBillDetailTvGoodsName = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_goods_name, "field 'mBillDetailTvGoodsName'", TextView.class);
    target.mLayoutSendBig = Utils.findRequiredViewAsType(source, R.id.layout_send_big, "field 'mLayoutSendBig'", LinearLayout.class);
    target.mBillDetailSendPush = Utils.findRequiredViewAsType(source, R.id.bill_detail_send_push, "field 'mBillDetailSendPush'", TextView.class);
    target.mTabSwitch = Utils.findRequiredViewAsType(source, R.id.tab_switch, "field 'mTabSwitch'", ImageView.class);
    target.mBillDetailShopname = Utils.findRequiredViewAsType(source, R.id.bill_detail_shopname, "field 'mBillDetailShopname'", TextView.class);
    target.mBillDetailSkuRv = Utils.findRequiredViewAsType(source, R.id.bill_detail_sku_rv, "field 'mBillDetailSkuRv'", RecyclerView.class);
    target.mBillGoodMallPhone = Utils.findRequiredViewAsType(source, R.id.bill_good_mallphone, "field 'mBillGoodMallPhone'", SpanTextView.class);
    target.mBillGoodMallsale = Utils.findRequiredViewAsType(source, R.id.bill_good_mallsale, "field 'mBillGoodMallsale'", TextView.class);
    target.mBillGoodLayoutMall = Utils.findRequiredViewAsType(source, R.id.bill_good_layout_mall, "field 'mBillGoodLayoutMall'", LinearLayout.class);
    target.mBillGoodsSubmit = Utils.findRequiredViewAsType(source, R.id.bill_good_submit, "field 'mBillGoodsSubmit'", TextView.class);
    target.mBillNoway = Utils.findRequiredViewAsType(source, R.id.bill_noway, "field 'mBillNoway'", TextView.class);
    target.mBillPSendphone = Utils.findRequiredViewAsType(source, R.id.bill_detail_tv_goods_phone, "field 'mBillPSendphone'", SpanTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPackageInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any call that touches the fields, such as setPackageInfo, meets
    // null references.
    target.mBillDetailTvsendway = null;
    target.mBillDetailTvexpress = null;
    target.mBillDetailOtherSend = null;
    target.mBillDetailTvGoodsTime = null;
    target.mBillDetailTvGoodsName = null;
    target.mLayoutSendBig = null;
    target.mBillDetailSendPush = null;
    target.mTabSwitch = null;
    target.mBillDetailShopname = null;
    target.mBillDetailSkuRv = null;
    target.mBillGoodMallPhone = null;
    target.mBillGoodMallsale = null;
    target.mBillGoodLayoutMall = null;
    target.mBillGoodsSubmit = null;
    target.mBillNoway = null;
    target.mBillPSendphone = null;
  }
}
