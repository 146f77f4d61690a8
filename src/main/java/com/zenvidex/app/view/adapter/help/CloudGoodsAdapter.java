/*
 * Shows each product as a row with its picture and name, plus one caption set through setExtraText
 * that is the same for every row.
 */
package com.zenvidex.app.view.adapter.help;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

/**
 * 云设计 商品列表 adapter
 */
public class CloudGoodsAdapter extends BaseQuickAdapter<DecorationArticle.ProductItem, BaseViewHolder> {

    /**
     * setExtraText does not refresh rows already shown, so set it before binding or notify the
     * adapter afterward.
     */
    private String extraText;

    public CloudGoodsAdapter(@Nullable List<DecorationArticle.ProductItem> data) {
        super(R.layout.item_cloud_desgin_merchan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationArticle.ProductItem item) {
        ShapeImageView mLogo = helper.itemView.findViewById(R.id.iv_logo);
        TextView mName = helper.itemView.findViewById(R.id.tv_title);
        TextView mExtra = helper.itemView.findViewById(R.id.tv_tags);
        mLogo.setImageUrl(item.pic);
        mName.setText(item.name);
        // While extraText is null the tags view is left as is, keeping what the layout or a
        // recycled row had before.
        if (extraText != null) {
            mExtra.setText(extraText);
        }
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
