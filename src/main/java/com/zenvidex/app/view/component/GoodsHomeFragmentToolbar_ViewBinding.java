/*
 * Binds the toolbar's ButterKnife fields. The constructor finds six required child views by id in
 * the given source view, casts them to their field types and resolves two colors through
 * ContextCompat; unbind clears the view fields and its own target.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class GoodsHomeFragmentToolbar_ViewBinding implements Unbinder {
    private GoodsHomeFragmentToolbar target;

    @UiThread
    public GoodsHomeFragmentToolbar_ViewBinding(GoodsHomeFragmentToolbar target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent or of another type, and the message
        // names the field.
        target.mSelectMall = Utils.findRequiredViewAsType(source, R.id.home_location, "field 'mSelectMall'", TextView.class);
        target.mHomeText = Utils.findRequiredViewAsType(source, R.id.home_cb_text, "field 'mHomeText'", TextView.class);
        target.mHomeQrcode = Utils.findRequiredViewAsType(source, R.id.home_qrcode, "field 'mHomeQrcode'", ImageView.class);
        target.mHomeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'mHomeSearch'", TextView.class);
        target.mHomeLogo = Utils.findRequiredViewAsType(source, R.id.home_logo, "field 'mHomeLogo'", ImageView.class);
        target.actionbar_shop_car = Utils.findRequiredViewAsType(source, R.id.actionbar_shop_car, "field 'actionbar_shop_car'", ImageView.class);

        Context context = source.getContext();
        target.mainBlack = ContextCompat.getColor(context, R.color.c_33);
        target.searchIconGrayColor = ContextCompat.getColor(context, R.color.c_aa);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsHomeFragmentToolbar target = this.target;
        // A second unbind throws because target is already null; the two color ints are left as
        // they are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectMall = null;
        target.mHomeText = null;
        target.mHomeQrcode = null;
        target.mHomeSearch = null;
        target.mHomeLogo = null;
        target.actionbar_shop_car = null;
    }
}
