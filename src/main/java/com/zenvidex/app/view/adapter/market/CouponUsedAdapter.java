/*
 * Renders used or expired coupons in the same item_coupon_layout as active ones, drawn as
 * inactive. getView fills threshold, amount, date range and remark with the same rules as the
 * active list. It then clears the row background, greys every text color and button, and shows a
 * stamp image chosen by the used flag. No click listener is set on the button.
 */
package com.zenvidex.app.view.adapter.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.adapter.ContextListAdapter;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class CouponUsedAdapter extends ContextListAdapter {
    private Context context;

    public CouponUsedAdapter(Context context, List list) {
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
        Coupon.CouponBean bean = (Coupon.CouponBean) items.get(position);
        TextView spendingTV = (TextView) ViewCache.findViewCached(view, R.id.spending_tv); // 满多少
        TextView symbolTV = (TextView) ViewCache.findViewCached(view, R.id.symbol); // ￥符号
        TextView discountTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_amount_tv); // 减多少
        TextView nameTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_name_tv); // 优惠券名
        TextView shopNameTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_scope_tv); // 商家名
        TextView timeTV = (TextView) ViewCache.findViewCached(view, R.id.coupon_time_tv); // 起止时间
        TextView remarkTxt = (TextView) ViewCache.findViewCached(view, R.id.item_coupon_remark);
        LinearLayout discountLayout = (LinearLayout) ViewCache.findViewCached(view, R.id.discount_layout);
        final TextView usedBtn = (TextView) ViewCache.findViewCached(view, R.id.btn_use_coupon); // 使用或核销按钮
        RelativeLayout backgroundLayout = (RelativeLayout) ViewCache.findViewCached(view, R.id.coupon_background);
        SmartImageView stampIMg = (SmartImageView) ViewCache.findViewCached(view, R.id.stamp_img);
        // The button background is replaced with a flat grey fill on every bind, which marks the
        // coupon as no longer usable.
        usedBtn.setBackground(DrawableUtil.createSolidBackground("#DADADA", 14));
        // every 0 means a single threshold; any other value means the threshold repeats, matching
        // the active list.
        String everyFull = bean.every == 0 ? "满" : "每满";  // 限制使用金额
        // For any other used value setImageResource is not called, so the stamp keeps the drawable
        // the view already had while still being made visible below.
        if (1 == bean.used) {
            stampIMg.setImageResource(R.drawable.market_coupon_used_image);
        } else if (2 == bean.used) {
            stampIMg.setImageResource(R.drawable.market_coupon_out_image);
        }
        // Removing the background and greying every text replaces the colored styling that the
        // active adapter applies to the same layout.
        backgroundLayout.setBackground(null);
        spendingTV.setTextColor(context.getResources().getColor(R.color.color_727272));
        symbolTV.setTextColor(context.getResources().getColor(R.color.color_727272));
        discountTV.setTextColor(context.getResources().getColor(R.color.color_727272));
        nameTV.setTextColor(context.getResources().getColor(R.color.color_727272));
        stampIMg.setVisibility(View.VISIBLE);

        // Unlike the active list, the suffix is always "可减", whatever the type. Example: online,
        // spending "50", every 0 gives "满50可减".
        if (1 == bean.offline && DataUtil.parseIntSafe(bean.spending) == 0) {
            spendingTV.setText("无使用门槛");
        } else {
            spendingTV.setText(everyFull + bean.spending + "可减");
        }
        // Fresh params on each bind keep the long-amount top margin from sticking to a recycled
        // row.
        RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // discount must be non-null. Sizing follows the active list: on a 1080 px screen, 5+
        // characters get 109 px plus a 15 dp margin, and shorter amounts get 165 px.
        if (bean.discount.length() > 4) { // 超过 4 位
            discountTV.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 130 / 1280));
            discountParams.topMargin = DisplayUtil.dpIntToPx(15);
            discountLayout.setLayoutParams(discountParams);
        } else {
            discountTV.setTextSize(DisplayUtil.pxToSp(DisplayUtil.getScreenWidth() * 165 / 1080));
            discountLayout.setLayoutParams(discountParams);
        }

        discountTV.setText(bean.discount);
        String remark = bean.remark;
        // The remark row is hidden when the remark is null or empty, so recycled rows do not show
        // stale remarks.
        if (CheckUtil.isStringNotEmpty(remark)) {
            remarkTxt.setText(remark);
            remarkTxt.setVisibility(View.VISIBLE);
        } else {
            remarkTxt.setVisibility(View.GONE);
        }
        remarkTxt.setText(bean.remark);

        // Scope is shown as plain text, without the mall-name formatting the active list applies
        // through CommonHelper.
        shopNameTV.setText(bean.scope); // 使用范围
        timeTV.setText(bean.begin_date + " ~ " + bean.end_date); // 起始日期
        // The name keeps the layout's text size, since this adapter does not resize it by length.
        nameTV.setText(bean.name); // 优惠券名字

        return view;
    }

    public void setFromPage(String fromPage) {
    }
}
