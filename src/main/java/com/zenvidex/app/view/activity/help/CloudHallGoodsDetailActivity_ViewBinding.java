/*
 * Binds the views of the CloudHallGoodsDetailActivity layout to the activity's fields, then
 * releases them. The constructor finds each view by id under source with
 * Utils.findRequiredViewAsType, which fails with an exception when the id is absent or the view
 * has a different type. unbind() clears the stored target first, so a repeated call throws
 * IllegalStateException, and then nulls every bound field.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.textview.MyTextView;

public class CloudHallGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind(); null marks the bindings as released.
     */
    private CloudHallGoodsDetailActivity target;

    @UiThread
    public CloudHallGoodsDetailActivity_ViewBinding(CloudHallGoodsDetailActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when this id is missing or the view
        // has another type.
        target.goodsDetailBanner = Utils.findRequiredViewAsType(source, R.id.goods_detail_banner, "field 'goodsDetailBanner'", FrameLayout.class);
        target.mGoodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.goods_detail_recycler, "field 'mGoodsDetailRecycler'", RecyclerView.class);
        target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
        target.goodRemark = Utils.findRequiredViewAsType(source, R.id.good_remark, "field 'goodRemark'", TextView.class);
        target.skuSelect = Utils.findRequiredViewAsType(source, R.id.sku_select, "field 'skuSelect'", TextView.class);
        target.skuLayout = Utils.findRequiredViewAsType(source, R.id.sku_layout, "field 'skuLayout'", FrameLayout.class);
        target.skuList = Utils.findRequiredViewAsType(source, R.id.sku_list, "field 'skuList'", RecyclerView.class);
        target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ShapeImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudHallGoodsDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind() fails at the null check above.
        this.target = null;

        // Nulling each field drops the activity's references to the views bound in the
        // constructor.
        target.goodsDetailBanner = null;
        target.mGoodsDetailRecycler = null;
        target.goodName = null;
        target.goodRemark = null;
        target.skuSelect = null;
        target.skuLayout = null;
        target.skuList = null;
        target.shopImg = null;
        target.shopName = null;
    }
}
