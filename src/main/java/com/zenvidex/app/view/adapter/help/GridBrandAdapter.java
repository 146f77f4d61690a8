/*
 * Grid cell adapter that only loads each brand's picture from item.pic into a ShapeImageView and
 * sets no click handling of its own.
 */
package com.zenvidex.app.view.adapter.help;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.R;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class GridBrandAdapter extends BaseQuickAdapter<Solution.Brand, BaseViewHolder> {


    /**
     * The list is passed straight to the base adapter, and the annotation allows it to be null.
     */
    public GridBrandAdapter(@Nullable List<Solution.Brand> data) {
        super(R.layout.item_grid_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Solution.Brand item) {
        ShapeImageView itemImage = helper.itemView.findViewById(R.id.image);
        itemImage.setImageUrl(item.pic);
    }
}
