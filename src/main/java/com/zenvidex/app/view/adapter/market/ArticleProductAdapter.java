/*
 * Shows one row per DecorationArticle.Product, with the product's cat_name as a title above a
 * nested vertical list of its sku items. Each row gets a fresh ProductAdapter over item.sku, and
 * the outer showAmount flag is copied into it during binding. Tapping a nested item opens one of
 * two detail screens, chosen by that sku's is_retail value. Call setShowAmount before rows are
 * bound; rows already on screen keep the value they were bound with.
 */
package com.zenvidex.app.view.adapter.market;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.help.CloudHallGoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import java.util.List;

public class ArticleProductAdapter extends BaseQuickAdapter<DecorationArticle.Product, BaseViewHolder> {
    /**
     * Used both as the Context for the nested layout manager and to start the detail activities.
     */
    private BaseActivity activity;

    private boolean showAmount;

    public ArticleProductAdapter(BaseActivity activity, @Nullable List<DecorationArticle.Product> data) {
        super(R.layout.item_article_product, data);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DecorationArticle.Product item) {

        helper.setText(R.id.title, item.cat_name);
        // The nested list belongs to the recycled row view, so a row may arrive here already
        // holding a layout manager, decoration and adapter from an earlier item.
        RecyclerView productContainer = helper.itemView.findViewById(R.id.productContainer);
        productContainer.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
        // A decoration is added only when none is present; rebinding a recycled row would
        // otherwise stack another 16dp left and right inset every time.
        if (productContainer.getItemDecorationCount() == 0)
            productContainer.addItemDecoration(new LineDecoration(0, DisplayUtil.dpIntToPx(16), 0, DisplayUtil.dpIntToPx(16)));
        ProductAdapter adapter = new ProductAdapter(activity, item.sku);
        adapter.setShowAmount(this.showAmount);
        productContainer.setAdapter(adapter);

        // The position is read from the nested adapter and indexed into item.sku, the same list
        // that adapter was built from, so the two stay aligned.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DecorationArticle.ProductItem skuItem = item.sku.get(position);
                // Only the exact string "1" counts as retail; null, empty or any other value takes
                // the else branch to the sku detail screen.
                if (CheckUtil.isStringNotEmpty(skuItem.is_retail) && skuItem.is_retail.equals("1"))
                    activity.startActivity(GoodsDetailActivity.newIntent(mContext, item.sku.get(position).sku_id, ""));
                else
                    activity.startActivity(CloudHallGoodsDetailActivity.skuDetailIntent(mContext, item.sku.get(position).sku_id, ""));
            }
        });
    }

    /**
     * Read only inside convert, so it affects rows bound after this call.
     */
    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }
}
