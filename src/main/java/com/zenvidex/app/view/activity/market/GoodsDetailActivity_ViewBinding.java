/*
 * Binds GoodsDetailActivity's two @BindView fields, the goods container and the empty view, to
 * views found under a given root. The constructor looks both views up and fails if either is
 * missing or of the wrong type. unbind clears both fields and can run only once; a second call
 * throws IllegalStateException.
 */
package com.zenvidex.app.view.activity.market;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.EmptyView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message thrown when the view is missing or
        // has the wrong type.
        target.mActivityGoodsCenter = Utils.findRequiredViewAsType(source, R.id.activity_goods_center, "field 'mActivityGoodsCenter'", FrameLayout.class);
        target.mGoodsEmpty = Utils.findRequiredViewAsType(source, R.id.goods_empty, "field 'mGoodsEmpty'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the "already cleared" check above.
        this.target = null;

        target.mActivityGoodsCenter = null;
        target.mGoodsEmpty = null;
    }
}
