/*
 * Shows a row of coupon chips beside a title, inside a layout inflated from item_shop_coupons.
 * setCouponData stores the context and list and calls showCoupons. For a null or empty list,
 * showCoupons hides the whole block; otherwise it refills the row with one inflated item per
 * coupon, keeping only those that fit the width left after the title. Tapping a chip opens
 * GoodsDetailCouponActivity with the full coupon list as JSON, while tapping the row calls the
 * listener set through setOnClickListener.
 */
package com.zenvidex.app.view.component.ShopBill;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.market.GoodsDetailCouponActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponView extends RelativeLayout {

    @BindView(R.id.coupon_title)
    TextView mCouponTitle;
    @BindView(R.id.goods_showlayout)
    LinearLayout mGoodsShowlayout;
    @BindView(R.id.goods_coupon_layout)
    RelativeLayout mGoodsCouponLayout;
    private Context mContext;
    List<Coupon.CouponBean> mCoupons = new ArrayList<>();
    
    public ShopCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    /**
     * Width budget example: on a 1080px screen with a 200px title and 65dp at density 3 (195px),
     * chips may use 685px. Each chip's text is measured with the 15sp title paint and added to a
     * running total, and a chip is added only while that total stays below the budget. Because the
     * total keeps growing, once one chip fails every later chip fails too.
     */
    private void showCoupons() {
        //计算标题的宽度
        TextPaint titlePaint = new TextPaint();
        titlePaint.setTextSize(15 * this.getResources().getDisplayMetrics().scaledDensity);
        float titleWidth = titlePaint.measureText(mCouponTitle.getText().toString().trim());       //测量优惠券title文字
        //优惠券可显示宽度
        int viewableW = (int) (DisplayUtil.getScreenWidth() - (titleWidth + DisplayUtil.dpIntToPx(65)));
        float usedWidth = 0;

        if (mCoupons != null && mCoupons.size() > 0) {
            mGoodsCouponLayout.setVisibility(VISIBLE);
            // Clears chips from an earlier call so rebinding does not duplicate them.
            mGoodsShowlayout.removeAllViews();
            for (int i = 0; i < mCoupons.size(); i++) {
                Coupon.CouponBean coupon = mCoupons.get(i);
                // Relies on mContext, so setCouponData must have set it first; the item is
                // inflated with no parent and given wrap-content params when added.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_act_home, null);
                final TextView couponText = (TextView) view.findViewById(R.id.coupon_txt);
                couponText.setText(Coupon.CouponBean.getShowText(coupon));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                usedWidth = usedWidth + titlePaint.measureText(Coupon.CouponBean.getShowText(coupon));
                if (usedWidth < viewableW)
                    mGoodsShowlayout.addView(view, layoutParams);

                // The listener is attached even to chips that were not added, and every chip opens
                // the same screen with the whole list rather than only its own coupon.
                couponText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        couponText.getContext().startActivity(GoodsDetailCouponActivity.createIntent(couponText.getContext(), "", DataUtil.toJsonList(mCoupons)));
                    }
                });
            }
            mGoodsShowlayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onCouponClick();
                }
            });
        } else {
            mGoodsCouponLayout.setVisibility(GONE);
        }
    }

    private void bindViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.item_shop_coupons, this));
    }

    public void setCouponData(Context mContext, List<Coupon.CouponBean> coupons) {
        this.mContext = mContext;
        this.mCoupons = coupons;
        showCoupons();
    }

    private OnCouponClickListener mClickListener;

    /**
     * Overloads View.setOnClickListener with a different parameter type rather than replacing it;
     * the stored listener fires only from the chip row's own click handler.
     */
    public void setOnClickListener(OnCouponClickListener listener) {
        mClickListener = listener;
    }

    public interface OnCouponClickListener {
        void onCouponClick();
    }
}
