/*
 * Renders active coupons as list rows and routes the use button to the right screen. getView maps
 * each Coupon.CouponBean into item_coupon_layout: threshold line, amount text sized by its length,
 * name, scope, date range and remark. Colors and backgrounds are chosen first by the offline flag
 * and then by type. A click on an offline coupon opens a QR verification screen or a CouponDialog.
 * Other coupons go to openCouponTarget, which picks a store list, a SKU-limited coupon page or the
 * category page. fromPage is read at click time and forwarded to every screen openCouponTarget
 * starts.
 */
package com.zenvidex.app.view.adapter.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.market.GoodCategoryActivity;
import com.zenvidex.app.view.activity.personal.MarketShopStoresListActivity;
import com.zenvidex.app.view.adapter.ContextListAdapter;
import com.zenvidex.app.view.component.dialog.CouponDialog;

import java.util.List;

public class CouponAdapter extends ContextListAdapter {
    private Context context;
    /**
     * Source page tag forwarded to the screens opened from openCouponTarget; it is null until
     * setFromPage is called.
     */
    private String fromPage;

    public CouponAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
        this.items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, parent, false);
        }
        // Every item must be a Coupon.CouponBean, or the cast throws ClassCastException.
        final Coupon.CouponBean coupon = (Coupon.CouponBean) items.get(position);
        TextView spendingTV = (TextView) ViewCache.findViewCached(view, R.id.spending_tv); // 满多少
        TextView symbolTV = (TextView) ViewCache.findViewCached(view, R.id.symbol); // ￥符号
        TextView discountTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_amount_tv); // 减多少
        TextView nameTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_name_tv); // 优惠券名
        TextView shopNameTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_scope_tv); // 商家名
        TextView dateTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_time_tv); // 起止时间
        final TextView useBtn = (TextView) ViewCache.findViewCached(view, R.id.btn_use_coupon); // 使用或核销按钮
        TextView remarkTxt = (TextView) ViewCache.findViewCached(view, R.id.item_coupon_remark);
        LinearLayout discountLayout = (LinearLayout) ViewCache.findViewCached(view, R.id.discount_layout);
        RelativeLayout backgroundLayout = (RelativeLayout) ViewCache.findViewCached(view, R.id.coupon_background);

        String everyFull = "满";
        // 限制使用金额
        // every 0 means a single threshold. Any other value means the threshold repeats. Example:
        // spending "100", every 1, type "S" gives "每满100可减".
        if (coupon.every == 0) {
            everyFull = "满";
        } else {
            everyFull = "每满";
        }
        // If a coupon is neither offline nor type "S" or "R", couponDiscount stays empty. Its
        // background and colors are also left as the layout or the recycled row had them.
        String couponDiscount = "";
        // The label is reset on each bind so a recycled offline row does not keep the offline
        // label.
        useBtn.setText("点击使用");
        // The offline check comes first, so an offline coupon of type "R" still shows "可减" and the
        // offline styling.
        if (1 == coupon.offline) {
            useBtn.setText("点击核销");
            couponDiscount = "可减";
            backgroundLayout.setBackgroundResource(R.drawable.bg_coupon_xianxia);
            symbolTV.setTextColor(context.getResources().getColor(R.color.color_ff6441));
            discountTV.setTextColor(context.getResources().getColor(R.color.color_ff6441));
            useBtn.setBackgroundResource(R.drawable.bg_market_coupon_button);
        } else if ("S".equals(coupon.type)) {
            couponDiscount = "可减";
            backgroundLayout.setBackgroundResource(R.drawable.bg_coupon_layout);
            symbolTV.setTextColor(context.getResources().getColor(R.color.color_5495f0));
            discountTV.setTextColor(context.getResources().getColor(R.color.color_5495f0));
            useBtn.setBackgroundResource(R.drawable.bg_coupon_use);
        } else if ("R".equals(coupon.type)) {
            couponDiscount = "返";
            backgroundLayout.setBackgroundResource(R.drawable.bg_coupon_layout);
            symbolTV.setTextColor(context.getResources().getColor(R.color.color_5495f0));
            discountTV.setTextColor(context.getResources().getColor(R.color.color_5495f0));
            useBtn.setBackgroundResource(R.drawable.bg_coupon_use);
        }

        // Only offline coupons whose spending parses to 0 get the no-threshold text. An online
        // coupon with spending "0" and every 0 reads "满0可减".
        if (1 == coupon.offline && DataUtil.parseIntSafe(coupon.spending) == 0) {
            spendingTV.setText("无使用门槛");
        } else {
            spendingTV.setText(everyFull + coupon.spending + couponDiscount);
        }

        // Fresh WRAP_CONTENT params are built on each bind, so the top margin set for a long
        // amount does not carry over to a recycled row with a short one.
        RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // discount must be non-null. Example on a 1080 px wide screen: "12345" has 5 characters
        // and gets 1080*130/1280 = 109 px (integer division) before pxToSp, plus a 15 dp top
        // margin. "50" gets 1080*165/1080 = 165 px and no margin.
        if (coupon.discount.length() > 4) { // 超过 4 位
            discountTV.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 130 / 1280));
            discountParams.topMargin = DisplayUtil.dpIntToPx(15);
            discountLayout.setLayoutParams(discountParams);
        } else {
            discountTV.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 165 / 1080));
            discountLayout.setLayoutParams(discountParams);
        }

        discountTV.setText(coupon.discount);
        String remark = coupon.remark;
        // The remark row is hidden when the remark is null or empty, so recycled rows do not show
        // stale remarks.
        if (CheckUtil.isStringNotEmpty(remark)) {
            remarkTxt.setText(remark);
            remarkTxt.setVisibility(View.VISIBLE);
        } else {
            remarkTxt.setVisibility(View.GONE);
        }
        remarkTxt.setText(coupon.remark);

        CommonHelper.setSmallPrice(shopNameTV, coupon.mall_name, coupon.scope); // 使用范围
        dateTV.setText(coupon.begin_date + " ~ " + coupon.end_date); // 起始日期
        // name must be non-null. Names longer than 5 characters get the smaller size, for example
        // 45 px instead of 60 px on a 1080 px wide screen, both before pxToSp.
        if (coupon.name.length() > 5) {
            nameTV.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 45 / 1080));
        } else {
            nameTV.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 60 / 1080));
        }

        nameTV.setText(coupon.name); // 优惠券名字
        // A new listener is set on every bind. It replaces the one left by the row's previous
        // coupon and captures the coupon for this position.
        useBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == coupon.offline) { // 线下使用
                    // A null or empty shop list opens the QR screen with the coupon id and
                    // verification code and QR. Otherwise CouponDialog gets the same values plus
                    // the shop list.
                    if (coupon.shop_list == null || coupon.shop_list.size() == 0) {
                        context.startActivity(QrcodeImageActivity.buildIntent(context, "券编号", coupon.user_coupon_id, coupon.offline_verify_code, coupon.offline_verify_qrcode));
                    } else {
                        new CouponDialog(context, coupon.user_coupon_id, coupon.offline_verify_code, coupon.offline_verify_qrcode, coupon.shop_list).show();
                    }
                } else { // 线上使用
                    // The parsed shop id is only used by openCouponTarget when it is positive and
                    // there is no shop list.
                    int shopId = DataUtil.parseIntSafe(coupon.shop_id);
                    openCouponTarget(shopId, coupon.shop_list, coupon.mall_id, coupon);
                }
            }
        });
        return view;
    }

    /**
     * Checks run in a fixed priority: a non-empty shop list, then a single positive shopId, then
     * the SKU limit flag, and finally the category page for the mall. Only the first match
     * launches a screen.
     */
    private void openCouponTarget(int shopId, List<Coupon.ShopListBean> shopList, String mallId, Coupon.CouponBean coupon) {
        if (shopList != null && shopList.size() > 0) {
            // Joins the shop ids with commas and no trailing separator. Example: shops 12, 34 and
            // 56 give "12,34,56".
            String shopIds = "";
            for (int j = 0; j < shopList.size(); j++) {
                if (CheckUtil.isStringNotEmpty(shopIds)) {
                    shopIds += "," + shopList.get(j).shop_id;
                } else {
                    shopIds += shopList.get(j).shop_id;
                }
            }
            context.startActivity(MarketShopStoresListActivity.couponShopIntent(context, coupon.coupon_id, shopIds, "", fromPage));
        } else if (shopId > 0) {
            context.startActivity(MarketShopStoresListActivity.couponShopIntent(context, coupon.coupon_id, String.valueOf(shopId), "", fromPage));
        } else {
            // With is_limit_sku equal to 1, the whole coupon is serialized to JSON for the store
            // list screen instead of passing ids.
            if (coupon.is_limit_sku == 1) {
                context.startActivity(MarketShopStoresListActivity.couponIntent(context, DataUtil.toJson(coupon), fromPage));
            } else {
                // The category intent carries only fromPage, so the mall id is handed over
                // separately through AppConstants.pushHomeMallId before launch.
                AppConstants.pushHomeMallId(mallId);
                context.startActivity(GoodCategoryActivity.newIntent(context, fromPage));
            }
        }
    }


    /**
     * The click handler reads the field when the button is pressed, so a later call also affects
     * rows already on screen.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
