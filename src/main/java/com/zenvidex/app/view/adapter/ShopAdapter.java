/*
 * Shows each shop's picture in a list row, reusing the given row view and inflating list_item_shop
 * against the parent only when none is passed in.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Shop;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class ShopAdapter extends ContextListAdapter<Shop.ShopBean> {

    public ShopAdapter(Context context, List<Shop.ShopBean> values) {
        super(context, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shop, parent, false);
        }
        SmartImageView imgShop = (SmartImageView) ViewCache.findViewCached(convertView, R.id.imgShop);
        Shop.ShopBean data = items.get(position);
        // A null entry skips binding, so the row keeps whatever image it had.
        if (data != null) {
            imgShop.setImageUrl(data.pic);
        }
        return convertView;
    }
}
