/*
 * Builds, but does not show, a popup listing products; showing it is left to the caller of
 * Companion.create. create inflates the popup layout with data binding and puts it in a new
 * CustomPopupWindow. It then wires the close button and gives the list an anonymous adapter that
 * reads products, skuId and source from create's parameters. The window is made before the
 * adapter, so the row and close listeners can dismiss it.
 */
package com.zenvidex.app.view.activity.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.databinding.ActivityGoodsBuyQualifiedGoodsPopupBinding;
import com.zenvidex.app.databinding.ActivityGoodsBuyQualifiedGoodsPopupListItemBinding;
import com.zenvidex.app.model.response.BaseProduct;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.CustomPopupWindow;

import java.util.List;

/**
 * The popup offered when a sku may be bought only after one of several other goods: it lists them,
 * and a tap opens that product's page (carrying the sku it qualifies for) and closes the popup.
 */
public class GoodsDetailQualifiedProductsPopup {
    /**
     * The only instance, since Companion's constructor is private: calls go through
     * GoodsDetailQualifiedProductsPopup.Companion.create(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * products is held, not copied, and is read at every bind and count. skuId is the sku
         * being bought and is passed, with source, to whichever product page is opened.
         */
        public CustomPopupWindow create(final BaseActivity activity, final List<BaseProduct.Product> products, final String skuId, final String source) {
            ActivityGoodsBuyQualifiedGoodsPopupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                    R.layout.activity_goods_buy_qualified_goods_popup, null, false);
            final CustomPopupWindow window = new CustomPopupWindow();
            window.setContentView(binding.getRoot());
            binding.close.setOnClickListener(v -> window.dismiss());
            binding.list.setLayoutManager(new LinearLayoutManager(activity));
            binding.list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Rows are inflated through DataBindingUtil with attachToRoot false, so
                    // RecyclerView adds them itself and getBinding can find the binding on the row
                    // later.
                    ActivityGoodsBuyQualifiedGoodsPopupListItemBinding item = DataBindingUtil.inflate(LayoutInflater.from(activity),
                            R.layout.activity_goods_buy_qualified_goods_popup_list_item, parent, false);
                    return new RecyclerView.ViewHolder(item.getRoot()) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    final BaseProduct.Product product = products.get(position);
                    ActivityGoodsBuyQualifiedGoodsPopupListItemBinding item = DataBindingUtil.getBinding(holder.itemView);
                    item.setProductImg(product.pic_thumb);
                    item.setProductTitle(product.name);
                    item.setProductSubTitle(product.adwords);
                    // The price is shown after a yuan sign as it comes: price "12.5" shows
                    // "¥12.5".
                    item.setProductPrice("¥" + product.price);
                    // Applies the values now, so a recycled row does not show the previous product
                    // until the next frame.
                    item.executePendingBindings();
                    // Replaced on every bind, so a recycled row opens the product it currently
                    // shows.
                    holder.itemView.setOnClickListener(v -> {
                        activity.startActivity(GoodsDetailActivity.newIntentAfterPay(activity, product.sku_id, skuId, source));
                        window.dismiss();
                    });
                }

                @Override
                public int getItemCount() {
                    return products.size();
                }
            });
            return window;
        }
    }
}
