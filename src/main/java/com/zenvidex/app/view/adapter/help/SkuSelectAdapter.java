/*
 * Shows a product's SKUs as image-and-label tiles and lets the user pick one. The chosen SKU is
 * kept in the adapter's selectedSku, set either by a tap or by setSelectedSku. Each change redraws
 * every row, so only the matching tile shows the red border and check icon. A registered
 * OnSkuSelectListener hears about each tap.
 */
package com.zenvidex.app.view.adapter.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class SkuSelectAdapter extends BaseQuickAdapter<ProductSku, BaseViewHolder> {

    /**
     * Matched to rows by sku_id, not by object identity, so a SKU object from elsewhere still
     * highlights its row.
     */
    private ProductSku selectedSku;
    private OnSkuSelectListener listener;

    public SkuSelectAdapter(@Nullable List<ProductSku> data) {
        super(R.layout.item_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductSku sku) {
        ShapeImageView itemImage = (ShapeImageView) helper.itemView.findViewById(R.id.image);
        TextView itemText = (TextView) helper.itemView.findViewById(R.id.text);
        ImageView selectedIcon = (ImageView) helper.itemView.findViewById(R.id.icon_select);

        // The default grey, unselected look is applied first because rows are recycled and may
        // still show a previous highlight.
        selectedIcon.setVisibility(View.GONE);
        itemText.setText(sku.prop.value);
        // Only the first picture is shown. Without pictures the image is left as is.
        if (sku.pic != null && sku.pic.length > 0) {
            itemImage.setImageUrl(sku.pic[0]);
        }

        helper.itemView.setBackgroundResource(R.drawable.background_border_gray);
        // The highlight is drawn only when the list has more than one SKU, so a single-SKU list
        // never shows a selected state.
        if (selectedSku != null && selectedSku.sku_id.equals(sku.sku_id) && getData().size() > 1) {
            selectedIcon.setVisibility(View.VISIBLE);
            helper.itemView.setBackgroundResource(R.drawable.background_border_red);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, then the whole list is redrawn
                // so the old tile loses its highlight.
                selectedSku = sku;
                if (listener != null) {
                    listener.onSkuSelected(selectedSku);
                }
                notifyDataSetChanged();
            }
        });
    }

    public interface OnSkuSelectListener {
        void onSkuSelected(ProductSku sku);
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the selection without calling the listener, for example to preselect a SKU, and redraws
     * all rows.
     */
    public void setSelectedSku(ProductSku selectedSku) {
        this.selectedSku = selectedSku;
        notifyDataSetChanged();
    }
}
