/*
 * Binds each package of an order into one BillPackageInfoView, passing along two texts that are
 * fixed when the adapter is created.
 */
package com.zenvidex.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.view.component.BillPackageInfoView;

public class BillSendInfoAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {
    private String secondText;
    private String firstText;

    public BillSendInfoAdapter(String text1, String text2) {
        super(R.layout.item_bill_package_detail);
        this.firstText = text1;
        this.secondText = text2;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsHomePackageInfo.ProdDetail item) {

        final BillPackageInfoView package_info = ((BillPackageInfoView) helper.getView(R.id.package_info));
        // text2 goes in as the first argument and text1 as the third, so callers must keep to this
        // order, not the constructor's order.
        package_info.setPackageInfo(secondText, item, firstText);

    }
}
