/*
 * Shows a list of GoodsHomePackageInfo.SizeItem entries, with each row displaying the item's unit.
 * It reuses the area row layout and its single text view.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

public class SizeAdapter extends BindingArrayAdapter<GoodsHomePackageInfo.SizeItem> {

	public SizeAdapter(Context context) {
		super(context, R.layout.item_adapter_area);
	}

	@Override
	protected void bindData(int position, GoodsHomePackageInfo.SizeItem data) {
		// Index 0 is R.id.area, the only id from getViewIds, and the row label comes from unit.
		findView(0, TextView.class).setText(data.unit);
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{R.id.area};
	}
}
