/*
 * Shows a package's product details, one GoodSkuItemView per row, with the list supplied through
 * BaseQuickAdapter's data methods.
 */
package com.zenvidex.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.view.component.GoodSkuItemView;

public class GoodsHomePackageBillAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {
    public GoodsHomePackageBillAdapter() {
        super(R.layout.item_home_package_bill);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsHomePackageInfo.ProdDetail data) {
        GoodSkuItemView itemView = holder.getView(R.id.item_home_package_bill_item_view);
        // Both further arguments are passed as null for every row.
        itemView.bindReturnData(data, null, null);
    }
}
