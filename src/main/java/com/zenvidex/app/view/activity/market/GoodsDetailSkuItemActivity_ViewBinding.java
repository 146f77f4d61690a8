/*
 * Butter Knife view binder for GoodsDetailSkuItemActivity. The constructor looks up each view by
 * id under the given root and stores it in the matching activity field. unbind sets every one of
 * those fields back to null and drops the activity reference. Field names and ids are paired as
 * written, such as mProductDetailSkuScrool with product_detail_sku_sscool and mProductScrooll with
 * product_scroll.
 */
package com.zenvidex.app.view.activity.market;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.GoodsBuyView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsDetailSkuItemActivity_ViewBinding implements Unbinder{
  /**
   * Held from construction until unbind. A null value is how unbind detects that it has already
   * run.
   */
  private GoodsDetailSkuItemActivity target;

  /**
   * Must run on the UI thread. Every lookup is required: findRequiredViewAsType throws
   * IllegalStateException, naming the quoted field, when the id is absent under source or the view
   * is not of the stated class.
   */
  @UiThread
  public GoodsDetailSkuItemActivity_ViewBinding(GoodsDetailSkuItemActivity target, View source) {
    this.target = target;

    target.mProductDetailSkuImage = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_image, "field 'mProductDetailSkuImage'", SmartImageView.class);
    target.mProductDetailSkuTitle = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_title, "field 'mProductDetailSkuTitle'", TextView.class);
    target.mProductDetailSkuPrice = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_price, "field 'mProductDetailSkuPrice'", SpanTextView.class);
    target.mProductDetailSkuNo = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_no, "field 'mProductDetailSkuNo'", TextView.class);
    target.mProductDetailSkuParams1Text = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_params_1_text, "field 'mProductDetailSkuParams1Text'", TextView.class);
    // mProductDetailSku, mProductDetailSku2 and mProductDetailSkuScrool are all bound as
    // TagFlowLayout, so their ids must point at views of that type.
    target.mProductDetailSku = Utils.findRequiredViewAsType(source, R.id.product_detail_sku, "field 'mProductDetailSku'", TagFlowLayout.class);
    target.mProductDetailSkuParams1Layout = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_params_1_layout, "field 'mProductDetailSkuParams1Layout'", LinearLayout.class);
    target.mProductDetailSkuParams2Text = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_params_2_text, "field 'mProductDetailSkuParams2Text'", TextView.class);
    target.mProductDetailSku2 = Utils.findRequiredViewAsType(source, R.id.product_detail_sku2, "field 'mProductDetailSku2'", TagFlowLayout.class);
    target.mProductDetailSkuScrool = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_sscool, "field 'mProductDetailSkuScrool'", TagFlowLayout.class);
    target.mProductScrooll = Utils.findRequiredViewAsType(source, R.id.product_scroll, "field 'mProductScrooll'", ScrollView.class);
    target.mProductDetailSkuParams2Layout = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_params_2_layout, "field 'mProductDetailSkuParams2Layout'", LinearLayout.class);
    target.mGoodsAmount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'mGoodsAmount'", TextView.class);
    target.mProductDetailSkuBuy = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_buy, "field 'mProductDetailSkuBuy'", GoodsBuyView.class);
    target.mProductDetailSkuSure = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_sure, "field 'mProductDetailSkuSure'", TextView.class);
    target.num_layout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'num_layout'", RelativeLayout.class);
    target.mProductDetailSkuNewprice = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_newprice, "field 'mProductDetailSkuNewprice'", SpanTextView.class);
    target.mProductDetailSkuNewunit = Utils.findRequiredViewAsType(source, R.id.product_detail_sku_newunit, "field 'mProductDetailSkuNewunit'", SpanTextView.class);
    // Bound with findRequiredView and no type, so any view with this id is accepted as a plain
    // View.
    target.clickToFinishActivity = Utils.findRequiredView(source, R.id.click_to_finish_activity, "field 'clickToFinishActivity'");
    target.maxHeight_layout = Utils.findRequiredViewAsType(source, R.id.max_height_layout, "field 'maxHeight_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailSkuItemActivity target = this.target;
    // A second call fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the clearing goes through the local
    // copy.
    this.target = null;

    target.mProductDetailSkuImage = null;
    target.mProductDetailSkuTitle = null;
    target.mProductDetailSkuPrice = null;
    target.mProductDetailSkuNo = null;
    target.mProductDetailSkuParams1Text = null;
    target.mProductDetailSku = null;
    target.mProductDetailSkuParams1Layout = null;
    target.mProductDetailSkuParams2Text = null;
    target.mProductDetailSku2 = null;
    target.mProductDetailSkuScrool = null;
    target.mProductScrooll = null;
    target.mProductDetailSkuParams2Layout = null;
    target.mGoodsAmount = null;
    target.mProductDetailSkuBuy = null;
    target.mProductDetailSkuSure = null;
    target.num_layout = null;
    target.mProductDetailSkuNewprice = null;
    target.mProductDetailSkuNewunit = null;
    target.clickToFinishActivity = null;
    target.maxHeight_layout = null;
  }
}
