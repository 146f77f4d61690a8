/*
 * Connects ShopCouponView's three @BindView fields to views found in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in ShopCouponView creates this binding, and
 * findRequiredViewAsType throws if an id is missing or has the wrong view type.
 */
package com.zenvidex.app.view.component.ShopBill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class ShopCouponView_ViewBinding implements Unbinder {
    private ShopCouponView target;

    @UiThread
    public ShopCouponView_ViewBinding(ShopCouponView target, View source) {
        this.target = target;

        target.mCouponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'mCouponTitle'", TextView.class);
        target.mGoodsShowlayout = Utils.findRequiredViewAsType(source, R.id.goods_showlayout, "field 'mGoodsShowlayout'", LinearLayout.class);
        target.mGoodsCouponLayout = Utils.findRequiredViewAsType(source, R.id.goods_coupon_layout, "field 'mGoodsCouponLayout'", RelativeLayout.class);
    }

    /**
     * Works once only: target is set to null before the fields are cleared, so a second call
     * throws instead of clearing again.
     */
    @CallSuper
    @Override
    public void unbind() {
        ShopCouponView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouponTitle = null;
        target.mGoodsShowlayout = null;
        target.mGoodsCouponLayout = null;
    }
}
