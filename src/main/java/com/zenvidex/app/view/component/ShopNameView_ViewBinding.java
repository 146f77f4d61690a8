/*
 * Fills the four ShopNameView fields from views found by id, and clears them again through
 * ButterKnife's Unbinder.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class ShopNameView_ViewBinding implements Unbinder {
    private ShopNameView target;

    @UiThread
    public ShopNameView_ViewBinding(ShopNameView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // string names the field in that error.
        target.orderNameView = Utils.findRequiredViewAsType(source, R.id.txt_order_name, "field 'orderNameView'", TextView.class);
        target.linearShop = Utils.findRequiredViewAsType(source, R.id.linear_shop, "field 'linearShop'", FrameLayout.class);
        target.mPriceStatus = Utils.findRequiredViewAsType(source, R.id.txt_price_status, "field 'mPriceStatus'", TextView.class);
        target.billPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'billPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopNameView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the view's references to its child views.
        target.orderNameView = null;
        target.linearShop = null;
        target.mPriceStatus = null;
        target.billPrice = null;
    }
}
