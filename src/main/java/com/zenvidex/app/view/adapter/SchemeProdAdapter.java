/*
 * Shows each product of a package as a picture and a quantity label.
 */
package com.zenvidex.app.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class SchemeProdAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {

    public SchemeProdAdapter(BaseActivity activity, @Nullable List<GoodsHomePackageInfo.ProdDetail> data) {
        super(R.layout.item_scheme_prod, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsHomePackageInfo.ProdDetail item) {
        // ShapeImageView is fetched from itemView so its own setImageUrl can load the picture from
        // item.pic.
        ShapeImageView itemImage = helper.itemView.findViewById(R.id.shape_image);
        itemImage.setImageUrl(item.pic);
        // The quantity gets a leading "x", so a quantity of 3 reads "x3".
        helper.setText(R.id.id_count, "x" + item.quantity);
    }
}
