/*
 * Shows a list of Area entries, one row per entry, with each row's single text view set to the
 * entry's full_name.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

public class AreaAdapter extends BindingArrayAdapter<Area> {

	public AreaAdapter(Context context) {
		super(context, R.layout.item_adapter_area);
	}

	@Override
	protected void bindData(int position, Area data) {
		// Index 0 lines up with R.id.area, the only id that getViewIds returns.
		findView(0, TextView.class).setText(data.full_name);
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{R.id.area};
	}
}
