/*
 * Binds GoodsBargainView's five view fields from source by id and nulls them in unbind. Three are
 * type-checked as SpanTextView or TextView; the background and divider are plain View lookups, so
 * any view type is accepted there. ButterKnife throws if any id is missing.
 */
package com.zenvidex.app.view.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class GoodsBargainView_ViewBinding implements Unbinder {

	private GoodsBargainView target;

	@UiThread
	public GoodsBargainView_ViewBinding(GoodsBargainView target,
									   View source) {
		this.target = target;

		target.mDownpricePrice = Utils.findRequiredViewAsType(source, R.id.downprice_price,
			"field 'mDownpricePrice'", SpanTextView.class);
		target.mDownpriceShare = Utils.findRequiredViewAsType(source, R.id.downprice_share,
			"field 'mDownpriceShare'", TextView.class);
		target.mDownPriceTip = Utils.findRequiredViewAsType(source, R.id.downprice_tip,
			"field 'mDownPriceTip'", TextView.class);
		target.mDownPriceBg = Utils.findRequiredView(source, R.id.down_price_bg, "field 'mDownPriceBg'");
		target.mBargainDivider = Utils.findRequiredView(source, R.id.good_bargain_divider, "field 'mBargainDivider'");

	}

	@Override
	@CallSuper
	public void unbind() {
		GoodsBargainView target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeated unbind hit the exception above.
		this.target = null;

		target.mDownpricePrice = null;
		target.mDownpriceShare = null;
		target.mDownPriceTip = null;
		target.mDownPriceBg = null;
		target.mBargainDivider = null;

	}
}
