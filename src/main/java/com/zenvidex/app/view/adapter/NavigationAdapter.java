/*
 * Shows each navigation entry's picture in a list_item_shop row through BindingArrayAdapter, with
 * imgShop as the only looked-up view.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.MarketCategoryAll;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;
import com.zenvidex.app.view.component.ShapeImageView;

public class NavigationAdapter extends BindingArrayAdapter<MarketCategoryAll.NavigationBean> {

    public NavigationAdapter(Context context) {
        super(context, R.layout.list_item_shop);
    }

    @Override
    protected int[] getViewIds() {
        // Index 0 in bindData refers to this single id.
        return new int[] {R.id.imgShop};
    }

    @Override
    protected void bindData(int i, MarketCategoryAll.NavigationBean item) {
        findView(0, ShapeImageView.class).setImageUrl(item.pic);
    }
}
