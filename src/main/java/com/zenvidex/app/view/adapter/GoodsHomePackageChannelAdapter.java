/*
 * Shows package category rows with a name, an optional count and a left marker; the Wrapper's
 * selected flag drives both the row's selected state and the marker colour.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.DataUtil;

public class GoodsHomePackageChannelAdapter extends BaseQuickAdapter<Wrapper<GoodsHomePackageInfo.Category>, BaseViewHolder> {
    public GoodsHomePackageChannelAdapter() {
        super(R.layout.item_home_package_channel_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Wrapper<GoodsHomePackageInfo.Category> wrapper) {
        TextView tvName = holder.getView(R.id.item_home_package_channel_name_text);
        TextView tvRight = holder.getView(R.id.item_home_package_channel_right_text);
        tvName.setText(wrapper.getWrapper().name);

        // The count is shown only when quantity parses to a value above 0. Null, "0" or text that
        // is no number hides it.
        if(DataUtil.parseIntSafe(wrapper.getWrapper().quantity)>0){
            // The raw quantity string is shown, not the parsed number, so "05" appears as "05".
            tvRight.setText(wrapper.getWrapper().quantity);
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        holder.itemView.setSelected(wrapper.isSelected());
        ImageView ivSelected = holder.getView(R.id.item_home_package_channel_left_view);
        // Both branches set a colour, primary when selected and white otherwise, so a recycled row
        // never keeps the marker of the row it showed before.
        if( wrapper.isSelected() ) {
            ivSelected.setBackgroundColor(ivSelected.getResources().getColor(R.color.primary));
        }  else {
            ivSelected.setBackgroundColor(ivSelected.getResources().getColor(R.color.white));
        }
    }
}
