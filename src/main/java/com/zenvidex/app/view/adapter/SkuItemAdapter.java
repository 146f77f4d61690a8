/*
 * Binds each product detail into a GoodSkuItemView. Every row gets the same SKU name and value
 * given to the constructor.
 */
package com.zenvidex.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.view.component.GoodSkuItemView;

public class SkuItemAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {
    private String skuName;
    private String skuValue;

    public SkuItemAdapter(String skuName, String skuValue) {
        super(R.layout.item_sku_item);
        this.skuName = skuName;
        this.skuValue = skuValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsHomePackageInfo.ProdDetail item) {
        GoodSkuItemView goodSkuItemView = helper.getView(R.id.detail_skuItem);
        // Arguments go as item, then value, then name.
        goodSkuItemView.bindReturnData(item, skuValue, skuName);
    }
}
