/*
 * Binds a GoodSkuItemView's eight view fields by looking up each id in source and checking its
 * type, and clears them again in unbind. ButterKnife's findRequiredViewAsType throws an exception
 * naming the field when an id is absent or has another type, so the layout must contain all eight
 * with matching types.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class GoodSkuItemView_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind; a null target is how a second unbind is detected.
	 */
	private GoodSkuItemView target;

	@UiThread
	public GoodSkuItemView_ViewBinding(GoodSkuItemView target, View source) {
		this.target = target;

		target.mSkuImg = Utils.findRequiredViewAsType(source, R.id.sku_img, "field 'mSkuImg'", ShapeImageView.class);
		target.mSkuGoodName = Utils.findRequiredViewAsType(source, R.id.sku_good_name, "field 'mSkuGoodName'", TextView.class);
		target.mSkuGoodProp = Utils.findRequiredViewAsType(source, R.id.sku_good_prop, "field 'mSkuGoodProp'", TextView.class);
		target.mSkuGoodProp2 = Utils.findRequiredViewAsType(source, R.id.sku_good_prop2, "field 'mSkuGoodProp2'", TextView.class);
		target.mSkuGoodNum = Utils.findRequiredViewAsType(source, R.id.sku_good_num, "field 'mSkuGoodNum'", GoodsCountView.class);
		target.mSkuGoodSelectedNum = Utils.findRequiredViewAsType(source, R.id.sku_good_selected_num, "field 'mSkuGoodSelectedNum'", SpanTextView.class);
		target.mSkuChangeStatus = Utils.findRequiredViewAsType(source, R.id.sku_change_status, "field 'mSkuChangeStatus'", TextView.class);
		target.mSkuTag = Utils.findRequiredViewAsType(source, R.id.item_home_free_collar_tag, "field 'mSkuTag'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GoodSkuItemView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the binding object stops holding the view and a
		// repeated unbind throws.
		this.target = null;

		target.mSkuImg = null;
		target.mSkuGoodName = null;
		target.mSkuGoodProp = null;
		target.mSkuGoodProp2 = null;
		target.mSkuGoodNum = null;
		target.mSkuGoodSelectedNum = null;
		target.mSkuChangeStatus = null;
		target.mSkuTag = null;
	}
}
