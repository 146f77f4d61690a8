/*
 * Connects each view field of the goods detail header holder to the view with the matching id
 * under a root view, and releases those references again. The constructor runs one Butter Knife
 * required lookup per field. Each lookup throws, citing the quoted field description, if the id is
 * absent or the view has another type. unbind nulls the same fields and drops the stored holder.
 * The holder's fields are filled only between construction and unbind, and unbind works once per
 * binding.
 */
package com.zenvidex.app.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.CommentStarView;
import com.zenvidex.app.view.component.GoodsBargainView;
import com.zenvidex.app.view.component.GoodsDetailPriceView;
import com.zenvidex.app.view.component.ShopBill.ShopCouponView;
import com.zenvidex.app.view.component.ShopThumbView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.scrollview.AutoScrollRecyclerView;

import me.qinc.lib.edgetranslucent.EdgeTransparentView;

public class MarketGoodsDetailFragment$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind resets it to null, so null here means
   * this binding has already been released.
   */
  private MarketGoodsDetailFragment.HeaderHolder target;

  /**
   * Every lookup searches the source view, so source must be the inflated header layout that
   * contains all thirty ids. A missing id stops binding at that field with an exception: the
   * fields assigned before it stay set and the ones after it stay untouched.
   */
  @UiThread
  public MarketGoodsDetailFragment$HeaderHolder_ViewBinding(MarketGoodsDetailFragment.HeaderHolder target,
      View source) {
    this.target = target;

    // The string argument is only used in the exception message when the lookup fails; it does not
    // change which view is found.
    target.mGoodsDetailBanner = Utils.findRequiredViewAsType(source, R.id.goods_detail_banner, "field 'mGoodsDetailBanner'", FrameLayout.class);
    target.goods_detail_scroll_buy_person_info = Utils.findRequiredViewAsType(source, R.id.goods_detail_scroll_buy_person_info, "field 'goods_detail_scroll_buy_person_info'", AutoScrollRecyclerView.class);
    target.goods_detail_scroll_buy_person_info_parent = Utils.findRequiredViewAsType(source, R.id.goods_detail_scroll_buy_person_info_parent, "field 'goods_detail_scroll_buy_person_info_parent'", EdgeTransparentView.class);
    target.mGoodsDetailPrice = Utils.findRequiredViewAsType(source, R.id.goods_detail_price, "field 'mGoodsDetailPrice'", GoodsDetailPriceView.class);
    target.mGoodDetailDownPrice = Utils.findRequiredViewAsType(source, R.id.good_detail_down_price, "field 'mGoodDetailDownPrice'", GoodsBargainView.class);
    target.mGoodsDetailHeaderTitle = Utils.findRequiredViewAsType(source, R.id.goods_detail_header_title, "field 'mGoodsDetailHeaderTitle'", SpanTextView.class);
    target.mGoodsDetailHeaderDesc = Utils.findRequiredViewAsType(source, R.id.goods_detail_header_desc, "field 'mGoodsDetailHeaderDesc'", TextView.class);
    target.mGoodsActiveLayout = Utils.findRequiredViewAsType(source, R.id.goods_active_layout, "field 'mGoodsActiveLayout'", LinearLayout.class);
    target.mGoodsActiveName = Utils.findRequiredViewAsType(source, R.id.goods_active_name, "field 'mGoodsActiveName'", TextView.class);
    target.mGoodsActiveTip = Utils.findRequiredViewAsType(source, R.id.goods_active_tip, "field 'mGoodsActiveTip'", TextView.class);
    target.mGoodsDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_header_layout, "field 'mGoodsDetailHeaderLayout'", LinearLayout.class);
    target.mGoodsDetailDot = Utils.findRequiredViewAsType(source, R.id.goods_detail_dot, "field 'mGoodsDetailDot'", TextView.class);
    target.mGoodsDetailHeaderView = Utils.findRequiredViewAsType(source, R.id.goods_detail_header_view, "field 'mGoodsDetailHeaderView'", FrameLayout.class);
    target.mGoodsDetailsCoupon = Utils.findRequiredViewAsType(source, R.id.goods_detail_coupon, "field 'mGoodsDetailsCoupon'", ShopCouponView.class);
    target.mGoodsDetailParams = Utils.findRequiredViewAsType(source, R.id.goods_detail_params, "field 'mGoodsDetailParams'", TextView.class);
    // Bound with the untyped lookup, so this field accepts a view of any class and no type check
    // is made.
    target.mLineSendinfo = Utils.findRequiredView(source, R.id.line_sendinfo, "field 'mLineSendinfo'");
    target.mGoodsDetailSendinfo = Utils.findRequiredViewAsType(source, R.id.goods_detail_sendinfo, "field 'mGoodsDetailSendinfo'", TextView.class);
    target.mGoodsDetailParamsSend = Utils.findRequiredViewAsType(source, R.id.goods_detail_params_send, "field 'mGoodsDetailParamsSend'", LinearLayout.class);
    target.mGoodsDetailSelect = Utils.findRequiredViewAsType(source, R.id.goods_detail_select, "field 'mGoodsDetailSelect'", TextView.class);
    target.mGoodsDetailHomePackageLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_home_package_layout, "field 'mGoodsDetailHomePackageLayout'", LinearLayout.class);
    target.mGoodsDetailShopLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_shop_layout, "field 'mGoodsDetailShopLayout'", ShopThumbView.class);
    target.mGoodsDetailCommentNum = Utils.findRequiredViewAsType(source, R.id.goods_detail_comment_num, "field 'mGoodsDetailCommentNum'", TextView.class);
    target.mGoodsDetailCommentStar = Utils.findRequiredViewAsType(source, R.id.goods_detail_comment_star, "field 'mGoodsDetailCommentStar'", CommentStarView.class);
    target.mGoodsDetailCommentScore = Utils.findRequiredViewAsType(source, R.id.goods_detail_comment_score, "field 'mGoodsDetailCommentScore'", TextView.class);
    target.mGoodsDetailCommentAll = Utils.findRequiredViewAsType(source, R.id.goods_detail_comment_all, "field 'mGoodsDetailCommentAll'", RelativeLayout.class);
    target.mGoodsDetailCommentList = Utils.findRequiredViewAsType(source, R.id.goods_detail_comment_list, "field 'mGoodsDetailCommentList'", LinearLayout.class);
    target.mGoodsDetailCommentUseful = Utils.findRequiredViewAsType(source, R.id.goods_detail_comment_useful, "field 'mGoodsDetailCommentUseful'", LinearLayout.class);
    target.layout_Pind = Utils.findRequiredViewAsType(source, R.id.layout_Pind, "field 'layout_Pind'", LinearLayout.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", LinearLayout.class);
    target.pay_success_advertise_block_rcv = Utils.findRequiredViewAsType(source, R.id.pay_success_advertise_block_rcv, "field 'pay_success_advertise_block_rcv'", RecyclerView.class);
  }

  /**
   * Marked CallSuper, so any override must call this method to clear the holder's references.
   */
  @Override
  @CallSuper
  public void unbind() {
    MarketGoodsDetailFragment.HeaderHolder target = this.target;
    // The stored target is copied to a local and the field is cleared before the holder is
    // touched. A second unbind call therefore reaches this check and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer refers to the header views, and holder code
    // that reads these fields after unbind gets null.
    target.mGoodsDetailBanner = null;
    target.goods_detail_scroll_buy_person_info = null;
    target.goods_detail_scroll_buy_person_info_parent = null;
    target.mGoodsDetailPrice = null;
    target.mGoodDetailDownPrice = null;
    target.mGoodsDetailHeaderTitle = null;
    target.mGoodsDetailHeaderDesc = null;
    target.mGoodsActiveLayout = null;
    target.mGoodsActiveName = null;
    target.mGoodsActiveTip = null;
    target.mGoodsDetailHeaderLayout = null;
    target.mGoodsDetailDot = null;
    target.mGoodsDetailHeaderView = null;
    target.mGoodsDetailsCoupon = null;
    target.mGoodsDetailParams = null;
    target.mLineSendinfo = null;
    target.mGoodsDetailSendinfo = null;
    target.mGoodsDetailParamsSend = null;
    target.mGoodsDetailSelect = null;
    target.mGoodsDetailHomePackageLayout = null;
    target.mGoodsDetailShopLayout = null;
    target.mGoodsDetailCommentNum = null;
    target.mGoodsDetailCommentStar = null;
    target.mGoodsDetailCommentScore = null;
    target.mGoodsDetailCommentAll = null;
    target.mGoodsDetailCommentList = null;
    target.mGoodsDetailCommentUseful = null;
    target.layout_Pind = null;
    target.goods_title = null;
    target.pay_success_advertise_block_rcv = null;
  }
}
