/*
 * Lists SKU item views for choosing package goods. Each row is filled either as selected data or
 * through the skuKey given at construction. A count change in any row sends the adapter's whole
 * current data list to the SelectedListListener. The mode flag only affects rows bound after it is
 * set, since the setter does not notify.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.view.component.GoodSkuItemView;

import java.util.List;

public class GoodsHomePackageSelectAdapter extends BaseQuickAdapter<GoodsHomePackageInfo.ProdDetail, BaseViewHolder> {
    private boolean selectedDataMode;
    private String skuKey;
    private SelectedListListener selectionListener;

    public GoodsHomePackageSelectAdapter(String skuKey) {
        // Starts with no data; rows appear once data is supplied through the base adapter.
        super(R.layout.layout_view_sku_item_view, null);
        this.skuKey = skuKey;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsHomePackageInfo.ProdDetail prodDetail) {
        GoodSkuItemView goodSkuItemView = baseViewHolder.getView(R.id.gsiv_layout_item);
        View view = baseViewHolder.getView(R.id.v_item_separator);
        // Both views are forced visible on every bind so that a recycled holder never stays
        // hidden.
        goodSkuItemView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        // In selected-data mode skuKey is ignored, and the row is filled from prodDetail alone.
        if (selectedDataMode){
            goodSkuItemView.setSelectedData(prodDetail);
        }
        else {
            goodSkuItemView.bindHomePackageData(skuKey,prodDetail);
        }
        // Replaced per bind. It reports getData() as it stands at the time of the change, not just
        // the changed row.
        goodSkuItemView.setOnSelCountChangeListener(new GoodSkuItemView.OnChangeListener() {
            @Override
            public void onChange() {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(getData());
                }
            }
        });
    }

    /**
     * No notify is issued; rows already on screen keep their old mode until they are rebound.
     */
    public void setSelectedDataMode(boolean selectedDataMode) {
        this.selectedDataMode = selectedDataMode;
    }

    public void setSelectionListener(SelectedListListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectedListListener {
        void onSelectionChanged(List<GoodsHomePackageInfo.ProdDetail> list);
    }

}
