/*
 * Binds the views of one bill goods row to a BillDetailActivity.ViewHolder and later releases
 * them. The constructor looks up each required child of the row view by id and casts it to the
 * type of the matching field. unbind sets every field back to null so the holder no longer holds
 * the row's views. unbind can run once per binding; a second call throws because the target
 * reference is already gone.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenvidex.app.R;

import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;

public class BillDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and the null check there is how a repeated
   * unbind is detected.
   */
  private BillDetailActivity.ViewHolder target;

  @UiThread
  public BillDetailActivity$ViewHolder_ViewBinding(BillDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in lookup errors.
    target.mBillGoodsItemImage = Utils.findRequiredViewAsType(source, R.id.bill_goods_item_image, "field 'mBillGoodsItemImage'", ShapeImageView.class);
      target.mBillGoodsItemTitle = Utils.findRequiredViewAsType(source, R.id.bill_goods_item_title, "field 'mBillGoodsItemTitle'", TextView.class);
      target.mBillGoodsItemPrice = Utils.findRequiredViewAsType(source, R.id.bill_goods_item_price, "field 'mBillGoodsItemPrice'", SpanTextView.class);
      target.mBillGoodsItemNum = Utils.findRequiredViewAsType(source, R.id.bill_goods_item_num, "field 'mBillGoodsItemNum'", TextView.class);
      target.mBillGoodsItemLayout = Utils.findRequiredViewAsType(source, R.id.bill_goods_item_layout, "field 'mBillGoodsItemLayout'", RelativeLayout.class);
      target.mBillChangeStatus = Utils.findRequiredViewAsType(source, R.id.bill_change_status, "field 'mBillChangeStatus'", TextView.class);
      target.mBillChangeSkuName = Utils.findRequiredViewAsType(source, R.id.bill_goods_item_skuname, "field 'mBillChangeSkuName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.mBillGoodsItemImage = null;
    target.mBillGoodsItemTitle = null;
    target.mBillGoodsItemPrice = null;
    target.mBillGoodsItemNum = null;
    target.mBillGoodsItemLayout = null;
    target.mBillChangeStatus = null;
    target.mBillChangeSkuName = null;
  }
}
