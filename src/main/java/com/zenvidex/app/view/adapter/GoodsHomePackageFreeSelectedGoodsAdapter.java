/*
 * Shows the products picked for a home package as a RecyclerView list, each row with a title, a
 * spec line and a count stepper. The list is held by reference from the constructor or
 * setProducts. A count change writes the new quantity straight into the bound ProdDetail, then
 * hands the whole list and that item's catId to the SelectionChangeListener. setReduceDisabled
 * only reaches rows bound after it is called, because it does not notify the adapter.
 */
package com.zenvidex.app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.GoodsCountView;

import java.util.List;

public class GoodsHomePackageFreeSelectedGoodsAdapter extends RecyclerView.Adapter<GoodsHomePackageFreeSelectedGoodsAdapter.GoodsSelectedViewHolder> {

    public interface SelectionChangeListener {
        void onSelectionChanged(List<GoodsHomePackageInfo.ProdDetail> selectedProducts, String currentCatId);
    }

    private SelectionChangeListener selectionListener;
    private boolean reduceDisabled;
    /**
     * Kept by reference, so quantity edits made in the rows change the caller's objects. It may be
     * null: hasProducts and getItemCount both treat null as empty.
     */
    private List<GoodsHomePackageInfo.ProdDetail> selectedProducts;

    public GoodsHomePackageFreeSelectedGoodsAdapter(SelectionChangeListener listener, List<GoodsHomePackageInfo.ProdDetail> products) {
        this.selectionListener = listener;
        this.selectedProducts = products;
    }

    public boolean hasProducts() {
        return selectedProducts != null && selectedProducts.size() > 0;
    }

    @Override
    public GoodsSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_gridwithtitle_selected_goods_item, parent, false);
        return new GoodsSelectedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsSelectedViewHolder holder, int position) {
        // No null check is needed here: getItemCount returns 0 for a null list, so RecyclerView
        // never asks to bind then.
        GoodsHomePackageInfo.ProdDetail item = selectedProducts.get(position);
        CommonHelper.setSmallPrice(holder.titleView, item.mall_name, item.name);
        // Plain concatenation with no separator between prop and prop2. For example prop "500",
        // prop2 "g" and unit "bag" give "500g/bag". A null field is printed as "null".
        holder.specView.setText(item.prop + item.prop2 + "/" + item.unit);
        holder.countView.setHomePackageSelect(true);
        holder.countView.setMaxCount(item.limit_num);
        holder.countView.setSelCount(item.quantity);
        holder.countView.setAddEnable(item.enable);
        // Set on every bind so that a recycled holder does not keep the reduce state of the row it
        // showed before.
        if (reduceDisabled) {
            holder.countView.setReduceEnable(false);
        } else {
            holder.countView.setReduceEnable(true);
        }

        // Replaced on each bind, and the current item is captured, so a recycled holder reports
        // changes only for the row it now shows.
        holder.countView.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
            @Override
            public void onSelCountChanged(String count) {
                // The quantity is stored as the String the count view reports. The listener then
                // receives the same list object, already updated.
                item.quantity = count;
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedProducts, item.catId);
                }
            }
        });
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinds every row, which re-reads each quantity and the current reduce flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedProducts != null ? selectedProducts.size() : 0;
    }

    /**
     * Does not call notifyDataSetChanged. Call it before setProducts, or trigger a rebind, for the
     * flag to show.
     */
    public void setReduceDisabled(boolean reduceDisabled) {
        this.reduceDisabled = reduceDisabled;
    }

    static class GoodsSelectedViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView specView;
        GoodsCountView countView;

        GoodsSelectedViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            specView = (TextView) itemView.findViewById(R.id.spec);
            countView = (GoodsCountView) itemView.findViewById(R.id.count);
        }
    }

    /**
     * Swaps the reference and rebinds all rows. Passing null empties the list.
     */
    public void setProducts(List<GoodsHomePackageInfo.ProdDetail> products) {
        this.selectedProducts = products;
        notifyDataSetChanged();
    }

}
