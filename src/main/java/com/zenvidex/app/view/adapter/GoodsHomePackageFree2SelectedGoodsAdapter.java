/*
 * Lists the products already chosen for a package, each with name, spec and a count picker. A
 * count change writes into the product's quantity and reports it to OnSelectedChangeListener, and
 * setItems swaps the list and redraws every row.
 */
package com.zenvidex.app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.view.component.GoodsCountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选商品清单
 */
public class GoodsHomePackageFree2SelectedGoodsAdapter extends RecyclerView.Adapter<GoodsHomePackageFree2SelectedGoodsAdapter.SelectedGoodsViewHolder> {

    /**
     * May be null, which getItems, hasItems and getItemCount all treat as empty.
     */
    private List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> selectedProds;
    private OnSelectedChangeListener selectListener;

    public GoodsHomePackageFree2SelectedGoodsAdapter(OnSelectedChangeListener selectListener, List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> selectedProds) {
        this.selectListener = selectListener;
        this.selectedProds = selectedProds;
    }

    public List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> getItems() {
        // For a null list a new empty list is returned on each call, so anything added to it is
        // not kept by the adapter.
        return selectedProds == null ? new ArrayList<>() : selectedProds;
    }

    public boolean hasItems() {
        return selectedProds != null && selectedProds.size() > 0;
    }

    static class SelectedGoodsViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView specText;
        GoodsCountView countView;

        SelectedGoodsViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.item_home_package_selected_goods_name_text);
            specText = itemView.findViewById(R.id.item_home_package_selected_goods_spec_text);
            countView = itemView.findViewById(R.id.item_home_package_selected_goods_count_view);
        }
    }

    @NonNull
    @Override
    public SelectedGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_package_selected_goods_item, parent, false);
        return new SelectedGoodsViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedGoodsViewHolder holder, int position) {

        GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean prod = selectedProds.get(position);

        // The name text is built by CommonHelper.setSmallPrice from the mall name and product
        // name.
        CommonHelper.setSmallPrice(holder.nameText, prod.mall_name, prod.name);
        // prop and prop2 are joined with no separator, then a slash and the unit: "Red", "L" and
        // "pc" give "RedL/pc".
        holder.specText.setText(prod.prop + prod.prop2 + "/" + prod.unit);

        holder.countView.setHomePackageSelect(true);
        holder.countView.setMaxCount(prod.limit_num);
        holder.countView.setSelCount(prod.quantity);
        // Plus stays enabled only while the parsed quantity is below the parsed limit, so 1 of 2
        // allows adding and 2 of 2 does not.
        holder.countView.setAddEnable(DataUtil.parseIntSafe(prod.quantity) < DataUtil.parseIntSafe(prod.limit_num) );
        // Set on each bind so the callback captures this row's prod; the count is written into
        // prod before the listener is told, with an empty country.
        holder.countView.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
            @Override
            public void onSelCountChanged(String count) {
                prod.quantity = count;
                if(selectListener!=null)
                    selectListener.onSelectedChanged(prod, "");
            }
        });

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name rebinds every row, redrawing counts from the products' current
                // quantity fields.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The list passed in is kept as given, replacing the old one, and all rows are redrawn.
     */
    public void setItems(List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> remains) {
        this.selectedProds = remains;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return selectedProds == null ? 0 : selectedProds.size();
    }

    public interface OnSelectedChangeListener {

        void onSelectedChanged(GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean selectedProd, String country);

    }
}
