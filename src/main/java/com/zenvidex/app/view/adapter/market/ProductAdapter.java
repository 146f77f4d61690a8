/*
 * Binds each DecorationArticle.ProductItem to a row showing its name, its picture through
 * ShapeImageView and, when showAmount is on, its amount as "x " followed by the value, e.g. "x 3".
 * The activity passed to the constructor is not stored. Both visibility branches are always
 * applied because rows are recycled, so a row bound with the amount hidden would otherwise keep it
 * visible.
 */
package com.zenvidex.app.view.adapter.market;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<DecorationArticle.ProductItem, BaseViewHolder> {
    private boolean showAmount;

    public ProductAdapter(BaseActivity activity, @Nullable List<DecorationArticle.ProductItem> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationArticle.ProductItem item) {
        helper.setText(R.id.name, item.name);
        View amountView = helper.itemView.findViewById(R.id.amount);
        if (showAmount) {
            amountView.setVisibility(View.VISIBLE);
            helper.setText(R.id.amount, "x " + item.amount);
        } else {
            amountView.setVisibility(View.GONE);
        }
        ShapeImageView imageView = helper.itemView.findViewById(R.id.image);
        imageView.setImageUrl(item.pic);
    }

    /**
     * Read during binding, so set it before the rows are bound, as ArticleProductAdapter does.
     */
    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }
}
