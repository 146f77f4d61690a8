/*
 * Uses ButterKnife to assign views from BillDetailActivity's layout to the activity's fields, and
 * to clear them again. The constructor looks up each id under source and stores the view in the
 * matching field. unbind drops the target and sets every one of those fields to null. The two
 * lists must stay in step: a field bound in one must be cleared in the other.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.BillDetailPayInfoView;
import com.zenvidex.app.view.component.BillDetailSendView;
import com.zenvidex.app.view.component.DetailsAddressView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SpanTextView;

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings have already been cleared.
   */
  private BillDetailActivity target;

  /**
   * Must run on the main thread. source is the root searched for every id, usually the activity's
   * content view. Each required lookup throws IllegalStateException, naming the field in its
   * message, when the id is absent or the view has another type. A changed layout must therefore
   * keep these ids and types.
   */
  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    // Looked up without a type, so any view under line1 is accepted and the field is a plain View.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mBillDetailBottomLeftBtn = Utils.findRequiredViewAsType(source, R.id.billDetailBottomLeftBtn, "field 'mBillDetailBottomLeftBtn'", TextView.class);
    target.mBillDetailBottomRightBtn = Utils.findRequiredViewAsType(source, R.id.billDetailBottomRightBtn, "field 'mBillDetailBottomRightBtn'", TextView.class);
    // Snake-case ids in the layout map to camel-case fields. Renaming either side means updating
    // this line.
    target.mTvGetGift = Utils.findRequiredViewAsType(source, R.id.tv_get_gift, "field 'mTvGetGift'", TextView.class);
    // Custom component classes such as BillDetailSendView must be the type declared for that id in
    // the layout, or a subclass of it.
    target.mBillDeatilSendView = Utils.findRequiredViewAsType(source, R.id.billDeatilSendView, "field 'mBillDeatilSendView'", BillDetailSendView.class);
    target.mBillDetailBillno = Utils.findRequiredViewAsType(source, R.id.billDetailBillno, "field 'mBillDetailBillno'", TextView.class);
    target.mBillAddtime = Utils.findRequiredViewAsType(source, R.id.billAddtime, "field 'mBillAddtime'", TextView.class);
    target.mBillDetailShopType = Utils.findRequiredViewAsType(source, R.id.billDetailShopType, "field 'mBillDetailShopType'", TextView.class);
    target.mBillDetailShopName = Utils.findRequiredViewAsType(source, R.id.billDetailShopName, "field 'mBillDetailShopName'", TextView.class);
    target.mBillDetailSales = Utils.findRequiredViewAsType(source, R.id.billDetailSales, "field 'mBillDetailSales'", TextView.class);
    target.mBillDetailGoodsLayout = Utils.findRequiredViewAsType(source, R.id.billDetailGoodsLayout, "field 'mBillDetailGoodsLayout'", LinearLayout.class);
    // The five mark images are bound one by one to ids billDetailMarkImage1 to
    // billDetailMarkImage5, each as a ShapeImageView.
    target.mBillDetailMarkImage1 = Utils.findRequiredViewAsType(source, R.id.billDetailMarkImage1, "field 'mBillDetailMarkImage1'", ShapeImageView.class);
    target.mBillDetailMarkImage2 = Utils.findRequiredViewAsType(source, R.id.billDetailMarkImage2, "field 'mBillDetailMarkImage2'", ShapeImageView.class);
    target.mBillDetailMarkImage3 = Utils.findRequiredViewAsType(source, R.id.billDetailMarkImage3, "field 'mBillDetailMarkImage3'", ShapeImageView.class);
    target.mBillDetailMarkImage4 = Utils.findRequiredViewAsType(source, R.id.billDetailMarkImage4, "field 'mBillDetailMarkImage4'", ShapeImageView.class);
    target.mBillDetailMarkImage5 = Utils.findRequiredViewAsType(source, R.id.billDetailMarkImage5, "field 'mBillDetailMarkImage5'", ShapeImageView.class);
    target.mBillDetailMarkLayout = Utils.findRequiredViewAsType(source, R.id.billDetailMarkLayout, "field 'mBillDetailMarkLayout'", LinearLayout.class);
    target.mBillDetailMarkText = Utils.findRequiredViewAsType(source, R.id.billDetailMarkText, "field 'mBillDetailMarkText'", TextView.class);
    target.mBillDetailLayoutRemark = Utils.findRequiredViewAsType(source, R.id.billDetailLayoutRemark, "field 'mBillDetailLayoutRemark'", LinearLayout.class);
    // Bound as BillDetailPayInfoView, so the view under this id must be that component, not a
    // plain TextView.
    target.mBillDeatilTotalPrice = Utils.findRequiredViewAsType(source, R.id.billDeatilTotalPrice, "field 'mBillDeatilTotalPrice'", BillDetailPayInfoView.class);
    target.mBillVirtualVerifyTime = Utils.findRequiredViewAsType(source, R.id.billVirtualVerifyTime, "field 'mBillVirtualVerifyTime'", TextView.class);
    // Both RecyclerView fields, this one and image_list, are only assigned here. Their contents
    // are not set by the binding.
    target.mBillDeatilHomepackageSendinfo = Utils.findRequiredViewAsType(source, R.id.billDeatilHomepackageSendinfo, "field 'mBillDeatilHomepackageSendinfo'", RecyclerView.class);
    target.mOrderTittleView = Utils.findRequiredViewAsType(source, R.id.orderTittleView, "field 'mOrderTittleView'", TextView.class);
    // Several price and text fields use SpanTextView rather than TextView, so the layout must
    // declare that component for those ids.
    target.mBillMallPhone = Utils.findRequiredViewAsType(source, R.id.billMallPhone, "field 'mBillMallPhone'", SpanTextView.class);
    // The id billMallsale differs in case from the field name. The pair must be kept exactly as
    // written.
    target.mBillMallSale = Utils.findRequiredViewAsType(source, R.id.billMallsale, "field 'mBillMallSale'", TextView.class);
    target.mBillCopyid = Utils.findRequiredViewAsType(source, R.id.billCopyid, "field 'mBillCopyid'", TextView.class);
    target.mBillSales = Utils.findRequiredViewAsType(source, R.id.billSales, "field 'mBillSales'", TextView.class);
    target.mBillMallLayoutMall = Utils.findRequiredViewAsType(source, R.id.billMallLayoutMall, "field 'mBillMallLayoutMall'", LinearLayout.class);
    target.mBillSalesLayout = Utils.findRequiredViewAsType(source, R.id.billSalesLayout, "field 'mBillSalesLayout'", LinearLayout.class);
    target.mBillShopLayout = Utils.findRequiredViewAsType(source, R.id.billShopLayout, "field 'mBillShopLayout'", LinearLayout.class);
    // The field name adds Text to the id billQuickReturn.
    target.mBillQuickReturnText = Utils.findRequiredViewAsType(source, R.id.billQuickReturn, "field 'mBillQuickReturnText'", SpanTextView.class);
    target.bill_scheme_layout = Utils.findRequiredViewAsType(source, R.id.bill_scheme_layout, "field 'bill_scheme_layout'", LinearLayout.class);
    target.bill_scheme_name = Utils.findRequiredViewAsType(source, R.id.bill_scheme_name, "field 'bill_scheme_name'", TextView.class);
    target.scheme_all = Utils.findRequiredViewAsType(source, R.id.scheme_all, "field 'scheme_all'", TextView.class);
    target.mBillBottomLayout = Utils.findRequiredViewAsType(source, R.id.billBottomLayout, "field 'mBillBottomLayout'", FrameLayout.class);
    target.tvOtherMoney = Utils.findRequiredViewAsType(source, R.id.tv_other_money, "field 'tvOtherMoney'", SpanTextView.class);
    target.decoraOtherMoney = Utils.findRequiredViewAsType(source, R.id.decora_other_money, "field 'decoraOtherMoney'", RelativeLayout.class);
    // The only CheckBox binding. Its container is bound just after it as a LinearLayout.
    target.detailsCheckbox = Utils.findRequiredViewAsType(source, R.id.details_checkbox, "field 'detailsCheckbox'", CheckBox.class);
    target.detailsCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.details_checkbox_layout, "field 'detailsCheckboxLayout'", LinearLayout.class);
    target.detailsZzPrice = Utils.findRequiredViewAsType(source, R.id.details_zzPrice, "field 'detailsZzPrice'", SpanTextView.class);
    target.itemGoodPrice = Utils.findRequiredViewAsType(source, R.id.item_good_price, "field 'itemGoodPrice'", SpanTextView.class);
    target.itemShopDisCount = Utils.findRequiredViewAsType(source, R.id.item_shop_discount, "field 'itemShopDisCount'", SpanTextView.class);
    // The field mItemTopText is bound to the id goodShopType, so the field name does not follow
    // the id.
    target.mItemTopText = Utils.findRequiredViewAsType(source, R.id.goodShopType, "field 'mItemTopText'", SpanTextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    // The scroll view is androidx.core's NestedScrollView, so the layout must use that class.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.mScrollview, "field 'mScrollview'", NestedScrollView.class);
    // Bound as DetailsAddressView, a component of the app's own.
    target.mAddRessview = Utils.findRequiredViewAsType(source, R.id.addRessview, "field 'mAddRessview'", DetailsAddressView.class);
    target.image_list = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'image_list'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this method. It clears target before touching the
   * fields, so a second call throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each field bound in the constructor back to null, so the activity no longer holds its
    // views after unbinding.
    target.mLine1 = null;
    target.mBillDetailBottomLeftBtn = null;
    target.mBillDetailBottomRightBtn = null;
    target.mTvGetGift = null;
    target.mBillDeatilSendView = null;
    target.mBillDetailBillno = null;
    target.mBillAddtime = null;
    target.mBillDetailShopType = null;
    target.mBillDetailShopName = null;
    target.mBillDetailSales = null;
    target.mBillDetailGoodsLayout = null;
    target.mBillDetailMarkImage1 = null;
    target.mBillDetailMarkImage2 = null;
    target.mBillDetailMarkImage3 = null;
    target.mBillDetailMarkImage4 = null;
    target.mBillDetailMarkImage5 = null;
    target.mBillDetailMarkLayout = null;
    target.mBillDetailMarkText = null;
    target.mBillDetailLayoutRemark = null;
    target.mBillDeatilTotalPrice = null;
    target.mBillVirtualVerifyTime = null;
    target.mBillDeatilHomepackageSendinfo = null;
    target.mOrderTittleView = null;
    target.mBillMallPhone = null;
    target.mBillMallSale = null;
    target.mBillCopyid = null;
    target.mBillSales = null;
    target.mBillMallLayoutMall = null;
    target.mBillSalesLayout = null;
    target.mBillShopLayout = null;
    target.mBillQuickReturnText = null;
    target.bill_scheme_layout = null;
    target.bill_scheme_name = null;
    target.scheme_all = null;
    target.mBillBottomLayout = null;
    target.tvOtherMoney = null;
    target.decoraOtherMoney = null;
    target.detailsCheckbox = null;
    target.detailsCheckboxLayout = null;
    target.detailsZzPrice = null;
    target.itemGoodPrice = null;
    target.itemShopDisCount = null;
    target.mItemTopText = null;
    target.layoutSelect = null;
    target.layoutBottom = null;
    target.mScrollview = null;
    target.mAddRessview = null;
    target.image_list = null;
  }
}
