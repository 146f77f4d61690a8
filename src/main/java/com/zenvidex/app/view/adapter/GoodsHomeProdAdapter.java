/*
 * Supplies one product section to a vlayout DelegateAdapter, using a LayoutHelper given by the
 * caller. The view type picks a two-column or a standard item layout. Binding sizes the image
 * (except for two-column rows), fills the detail view, loads the picture and opens
 * GoodsDetailActivity on tap. It then reports each row's height once it is first laid out.
 * Creating a holder may also post a toolbar-colour event for the first section of a page.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.component.GridWithTitleLayout.ItemGoodsDetailView;
import com.zenvidex.app.view.component.SmartImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsHomeProdAdapter extends DelegateAdapter.Adapter<GoodsHomeProdAdapter.ProdViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<MarketProduct.MarketProductBean> products;
    private boolean fullWidth;
    private PageInfo pageInfo;
    /**
     * When null, measured heights are simply dropped.
     */
    private HeightMeasuredListener heightListener;

    public interface HeightMeasuredListener {
        void onHeightMeasured(int height);
    }

    public GoodsHomeProdAdapter(Context context, LayoutHelper layoutHelper, List<MarketProduct.MarketProductBean> products, boolean fullWidth) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // A null list becomes an empty one, so the other methods can call products.size() and
        // get(). A non-null list is kept by reference.
        this.products = products == null ? new ArrayList<>() : products;
        this.fullWidth = fullWidth;
    }

    /**
     * Only this constructor sets pageInfo. Without it postToolbarColor never posts.
     */
    public GoodsHomeProdAdapter(Context context, LayoutHelper layoutHelper, List<MarketProduct.MarketProductBean> products, boolean fullWidth, PageInfo pageInfo) {
        this(context, layoutHelper, products, fullWidth);
        this.pageInfo = pageInfo;
    }

    /**
     * Posts the toolbar color only for the page's first item and only when layoutHelper is a
     * BaseLayoutHelper. A color of 0 falls back to color_white_0.
     */
    private void postToolbarColor() {
        if (pageInfo != null && pageInfo.isFirstItem && layoutHelper instanceof com.alibaba.android.vlayout.layout.BaseLayoutHelper) {
            int color = ((com.alibaba.android.vlayout.layout.BaseLayoutHelper) layoutHelper).getBgColor();
            if (color == 0) {
                color = context.getResources().getColor(R.color.color_white_0);
            }
            // The event is keyed by the page name built from the context's class name, so
            // listeners can tell which page should recolour its toolbar.
            EventBus.getDefault().post(
                    new ChangeToolBarColorEB(pageInfo.page(context.getClass().getName()), color));
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 selects the two-column layout. It is chosen when the layout helper holds one
        // item or when the first product's display_type is 1, so one product decides the type for
        // the whole list.
        if (this.layoutHelper.getItemCount() == 1) {
            return 1;
        }
        if (this.products.size() > 0) {
            if (this.products.get(0).display_type == 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public GoodsHomeProdAdapter.ProdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs on every holder creation, not once per adapter, so the same colour event can be
        // posted several times for one page.
        postToolbarColor();
        if (viewType == 1) {
            return new GoodsHomeProdAdapter.ProdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_goods_detail_two_columns, parent, false));
        }
        return new GoodsHomeProdAdapter.ProdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_goods_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHomeProdAdapter.ProdViewHolder holder, int position) {
        final MarketProduct.MarketProductBean product = products.get(position);
        LinearLayout.LayoutParams params;

        // With fullWidth, the half-width params are used whatever the display type. Otherwise the
        // size comes from the product's display_type.
        if (this.fullWidth) {
            params = CommonHelper.halfWidthLinearParams();
        } else {
            params = CommonHelper.squareLinearParams(product.display_type);
        }
        // Two-column rows keep the sizes from their XML layout. params is still computed for them
        // and decides the image load size below.
        if (this.getItemViewType(position) != 1) {
            holder.imageView.setLayoutParams(params);
            holder.container.getLayoutParams().width = params.width;
        }
        holder.detailView.setVisibility(View.VISIBLE);
        // The layout helper's item count goes in as text; a helper with 3 items passes "3".
        holder.detailView.updateProductWithStyle(product, this.fullWidth, "" + layoutHelper.getItemCount());
        // The picture is requested at the computed width and height, for example {params.width,
        // params.height} from the half-width params when fullWidth is set.
        holder.imageView.loadWithSizeDefaults(product.pic, new int[]{params.width, params.height});
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(GoodsDetailActivity.newIntent(context, product.sku_id, product.sc));
            }
        });

        // The listener removes itself on its first callback, so it reports once per bind. Each
        // rebind adds a fresh one, so a holder that is rebound reports its height again.
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = holder.itemView.getHeight();
                if (heightListener != null) {
                    heightListener.onHeightMeasured(height);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    static class ProdViewHolder extends RecyclerView.ViewHolder {
        private SmartImageView imageView;
        private ItemGoodsDetailView detailView;
        private LinearLayout container;

        ProdViewHolder(View view) {
            super(view);
            imageView = (SmartImageView) view.findViewById(R.id.iv_goods_detail);
            detailView = (ItemGoodsDetailView) view.findViewById(R.id.view_goods_detail);
            container = (LinearLayout) view.findViewById(R.id.ll_goods_detail_container);
        }
    }
}
