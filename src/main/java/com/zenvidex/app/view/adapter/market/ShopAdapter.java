/*
 * Binds Shop.ShopBean items to rows of item_cathegory_good_layout, showing each shop's name and
 * loading its picture from the pic URL. The list and the context come from ContextListAdapter.
 * getView reuses convertView when given and finds children through ViewCache.
 */
package com.zenvidex.app.view.adapter.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Shop;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.adapter.ContextListAdapter;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class ShopAdapter extends ContextListAdapter<Shop.ShopBean> {


    public ShopAdapter(Context context, List<Shop.ShopBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cathegory_good_layout, parent, false);
        }
        SmartImageView icon = (SmartImageView) ViewCache.findViewCached(convertView,
                R.id.shop_icon);
        TextView name = (TextView) ViewCache.findViewCached(convertView,
                R.id.shop_name);
        Shop.ShopBean item = items.get(position);
        // A null item skips binding, leaving the row's inflated or recycled content unchanged.
        if (item != null) {
            name.setText(item.name);
            icon.setImageUrl(item.pic);
        }
        return convertView;
    }
}
