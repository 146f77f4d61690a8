/*
 * Shows a category's products as cells with image, optional mall name and tag, name, market price
 * and a count picker. A count change writes the new string into the product's quantity field and
 * reports the product to the OnProdSelectListener. Tapping the image opens GoodsDetailActivity in
 * package mode with the product as JSON, and setItems swaps the list and redraws every row.
 */
package com.zenvidex.app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.component.GoodsCountView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;

import java.util.List;

public class GoodsHomePackageFree2GoodsAdapter extends RecyclerView.Adapter<GoodsHomePackageFree2GoodsAdapter.GoodsViewHolder> {

    /**
     * Replaced by setItems; null gives zero rows.
     */
    private List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> prods;
    private OnProdSelectListener selectListener;
    /**
     * Page tag forwarded to GoodsDetailActivity when the image is tapped.
     */
    private String fromPage;

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        SmartImageView image;  // 商品图片

        TextView tagText;      // 标签
        TextView mallNameText; // 供应商名称
        TextView nameText;     // 商品名称
        SpanTextView priceText;    // 商品价格
        GoodsCountView countView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_home_package_free2_goods_image);
            mallNameText = itemView.findViewById(R.id.item_home_package_free2_goods_mall_name_text);
            tagText = itemView.findViewById(R.id.item_home_package_free2_goods_tag_text);
            nameText = itemView.findViewById(R.id.item_home_package_free2_goods_name_text);
            priceText = itemView.findViewById(R.id.item_home_package_free2_goods_price_text);
            countView = itemView.findViewById(R.id.item_home_package_free2_goods_count_view);
        }
    }

    public GoodsHomePackageFree2GoodsAdapter(String fromPage, List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> prods) {
        this.prods = prods;
        this.fromPage = fromPage;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_package_free2_goods_item, parent, false);
        return new GoodsViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {


        GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean prod = prods.get(position);

        // The image is square, its side half of the screen width less 15dp: a 1080px screen at
        // density 3 gives (1080 - 45) / 2 = 517px.
        final int imgWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(15)) / 2;
        holder.image.loadWithSizeDefaults(prod.pic, new int[]{imgWidth, imgWidth});
        // The cast needs the image's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        params.width = imgWidth;
        params.height = imgWidth;
        holder.image.setLayoutParams(params);

        if (CheckUtil.isStringNotEmpty(prod.mall_name)) {
            holder.mallNameText.setText(prod.mall_name);
            holder.mallNameText.setVisibility(View.VISIBLE);
        } else {
            // A missing mall name keeps its space (INVISIBLE), while a missing tag gives its space
            // up (GONE).
            holder.mallNameText.setVisibility(View.INVISIBLE);
        }

        if (CheckUtil.isStringNotEmpty(prod.tag)) {
            holder.tagText.setText(prod.tag);
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }

        holder.nameText.setText(prod.name);

        // The text is reset to the currency sign first, then the span for the formatted market
        // price is built with size 16 and the error colour.
        holder.priceText.setText("￥");
        SpanTextView.SpanBuilder priceBuilder = holder.priceText.newSpanBuilder(CommonHelper.formatPrice(prod.market_price));
        priceBuilder.setAbsoluteSizeFlagged(16, true);
        priceBuilder.setColor(holder.priceText.getResources().getColor(R.color.error));
        priceBuilder.build();

        holder.countView.setHomePackageSelect(true);
        holder.countView.setMaxCount(prod.limit_num);
        holder.countView.setSelCount(prod.quantity);
        // Plus stays enabled only while the parsed quantity is below the parsed limit: quantity
        // "2" with limit "3" allows adding, "3" with "3" does not.
        holder.countView.setAddEnable(DataUtil.parseIntSafe(prod.quantity) < DataUtil.parseIntSafe(prod.limit_num) );
        // Set on every bind so the callback captures this position's prod; the new count is
        // written into prod before the listener is told, with an empty country.
        holder.countView.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
            @Override
            public void onSelCountChanged(String count) {
                prod.quantity = count;
                if(selectListener!=null)
                    selectListener.onProdSelected(prod, "");
            }});

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the sku id, fromPage, the package flag true and the
                // product serialized by DataUtil.toJson.
                holder.image.getContext().startActivity(GoodsDetailActivity.newIntentPackage(holder.image.getContext(), prod.sku_id, fromPage, true, DataUtil.toJson(prod)));
            }
        });

    }

    public void setItems(List<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean> prods) {
        this.prods = prods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return prods == null ? 0 : prods.size();
    }

    public void setOnProdSelectListener(OnProdSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnProdSelectListener {

        /**
         * Called after a product's count changed; prod already holds the new quantity string.
         */
        void onProdSelected(GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean prod, String country);

    }
}
