/*
 * Shows one advert row in a vlayout page: an outer item holding a horizontal list of image cells,
 * one per grid item, and each cell opens its banner target when tapped. The constructor works out
 * the width left for cells after margins and gaps. Each bind sizes every cell from that width and
 * adds extra height to cells with a lighting deal. When the first cell's image loads, a sampled
 * colour is posted on EventBus for the toolbar, and the tallest cell height is passed to the float
 * nav helper built in onCreateViewHolder.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfoFloatNavList;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.SystemUtil;
import com.zenvidex.app.view.component.GridWithTitleLayout.ItemGoodsDetailView;
import com.zenvidex.app.view.component.GridWithTitleLayout.ItemHomeCountdown;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GoodsHomeColumnAdvAdapter extends DelegateAdapter.Adapter<GoodsHomeColumnAdvAdapter.ColumnAdvViewHolder> {

    /**
     * Holds the outer frame, which takes the margin as its padding, and the inner horizontal list
     * of cells.
     */
    static class ColumnAdvViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        RecyclerView recyclerView;

        public ColumnAdvViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_grid_with_title_top_layout);
            recyclerView = itemView.findViewById(R.id.item_grid_with_title_grid_recycler_view);
        }
    }


    private Context context;
    private LayoutHelper layoutHelper;
    private List<MarketBlockItem.MarketBlockGridItem> gridItems;
    private int gridItemCount;
    private MarketBlockItem.Padding padding;
    private MarketBlockItem.Margin margin;
    private String bgColorKey;
    private int bgColor;
    private int contentWidth;
    private int screenWidth = DisplayUtil.getScreenWidth();
    private PageInfo pageInfo;
    private FloatNavHolder advHelper;
    private GoodsHomeAllInfoFloatNavList floatNavList;
    private boolean floatNavEnabled;
    private BaseLoadingFragment loadingFragment;
    private int maxItemHeight;
    /**
     * Width left for cells is the screen width minus the left and right margin, the left and right
     * padding, and one middle gap per pair of cells. Example: a 1080px screen, margins 20 and 20,
     * padding 10 and 10, middle 8 and three items give 1080 - 40 - 20 - 16 = 1004. A null list
     * counts as zero items, and the gap term then adds one middle.
     */
    public GoodsHomeColumnAdvAdapter(Context ctx, com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper, List<MarketBlockItem.MarketBlockGridItem> gridItems, MarketBlockItem.Padding padding, MarketBlockItem.Margin margin, String bgColorKey, int bgColor) {
        context = ctx;
        this.layoutHelper = layoutHelper;
        this.gridItemCount = gridItems == null ? 0 : gridItems.size();
        this.gridItems = gridItems;
        this.padding = padding;
        this.margin = margin;
        this.bgColorKey = bgColorKey;
        this.bgColor = bgColor;
        int cWidth = screenWidth;

        if(margin != null ) {
            cWidth -= margin.getLeft();
            cWidth -= margin.getRight();
        }
        if(padding != null) {
            cWidth -= padding.getLeft();
            cWidth -= padding.getRight();
            cWidth -= padding.getMiddle() * (gridItemCount - 1);
        }
        contentWidth = cWidth;
    }

    public GoodsHomeColumnAdvAdapter(Context ctx, com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper, List<MarketBlockItem.MarketBlockGridItem> gridItems, MarketBlockItem.Padding padding, MarketBlockItem.Margin margin, String bgColorKey, int bgColor, PageInfo pageInfo) {
        this(ctx, layoutHelper, gridItems, padding, margin, bgColorKey, bgColor);
        this.pageInfo = pageInfo;
    }

    /**
     * The toolbar colour is posted only while loadingFragment is non-null, and only when pageInfo
     * marks the first item.
     */
    public GoodsHomeColumnAdvAdapter(Context ctx, com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper, List<MarketBlockItem.MarketBlockGridItem> gridItems, MarketBlockItem.Padding padding, MarketBlockItem.Margin margin, String bgColorKey, int bgColor, PageInfo pageInfo, GoodsHomeAllInfoFloatNavList floatNavList, boolean floatNavEnabled,BaseLoadingFragment loadingFragment) {
        this(ctx, layoutHelper, gridItems, padding, margin, bgColorKey, bgColor, pageInfo);
        this.floatNavList = floatNavList;
        this.floatNavEnabled = floatNavEnabled;
        this.loadingFragment = loadingFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The single item is rebound in full: the margin colour falls back to bgColor, the padding
     * colour falls back to transparent, and a new BaseQuickAdapter over gridItems is set each
     * time.
     */
    @Override
    public void onBindViewHolder(@NonNull ColumnAdvViewHolder holder, int position) {
        // 背景色 间距 (上下左右 中间)
        if(margin != null) {
            holder.itemView.setBackgroundColor(DataUtil.parseColorOr(margin.color, bgColor));
            holder.container.setPadding(margin.getLeft(), margin.getTop(), margin.getRight(), margin.getBottom());
        }

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (padding != null) {
            holder.recyclerView.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
            holder.recyclerView.setBackgroundColor(DataUtil.parseColorOr(padding.color, Color.TRANSPARENT));
        }
        if (holder.recyclerView.getItemDecorationCount() == 0) {// 防止vh 复用 recyclerView 重复添加ItemDecoration
            // Gives every cell but the first a left offset of the middle gap, matching the (count
            // - 1) gaps taken from contentWidth. It reads the adapter's padding field when offsets
            // are computed, so no gap is added while padding is null.
            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (layoutManager == null) return;
                    int position = layoutManager.getPosition(view);
                    if (position == 0 || padding == null) return;
                    outRect.left = padding.getMiddle();
                }
            });
        }

        // grid 条目
        holder.recyclerView.setAdapter(new BaseQuickAdapter<MarketBlockItem.MarketBlockGridItem, BaseViewHolder>(R.layout.item_grid_type_item, gridItems) {

            @Override
            protected void convert(BaseViewHolder holder, MarketBlockItem.MarketBlockGridItem gridItem) {
                SmartImageView imageView = holder.getView(R.id.item_grid_type_item_bg_image_view);
                ItemHomeCountdown mItemCountdown = (ItemHomeCountdown) holder.getView(R.id.item_grid_type_item_countdown_view);
                ItemGoodsDetailView mItemGoodsView = (ItemGoodsDetailView) holder.getView(R.id.item_grid_type_item_goods_view);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Every cell is sized from contentWidth, the item count and the first grid item
                // rather than the one being bound, so all cells share one base size;
                // bindLightingView may later raise this height.
                FrameLayout.LayoutParams params = CommonHelper.gridItemFrameParams(contentWidth, gridItems.get(0), gridItemCount);

                // 设置图片 宽高
                layoutParams.width = params.width;
                layoutParams.height = params.height;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // ToolBar颜色设置
                if (holder.getAdapterPosition() == 0) {
                    imageView.setOnImageLoadListener(new SmartImageView.ImageLoadListener() {
                        @Override
                        public void onImageLoaded(Drawable drawable) {
                            if (holder.getAdapterPosition() != 0) return;

                            if (pageInfo == null || !pageInfo.isFirstItem) return;
                            // The sampled bitmap is a GIF's first frame, a BitmapDrawable's own
                            // bitmap, or one made by DataUtil.drawableToBitmap.
                            final Bitmap bitmap;
                            if (drawable instanceof GifDrawable)
                                bitmap = ((GifDrawable)drawable).getFirstFrame();
                            else if (drawable instanceof BitmapDrawable)
                                bitmap = ((BitmapDrawable)drawable).getBitmap();
                            else
                                bitmap = DataUtil.drawableToBitmap(drawable);

                            final int webColor = SystemUtil.getSamplePixelColor(bitmap);
                            // 取样颜色为白色 (0xFFFFFF) 时不发送
                            if (loadingFragment != null && webColor != 0xFFFFFF) {
                                // The event is keyed by what pageInfo.page returns for the inner
                                // adapter's context class name.
                                EventBus.getDefault().post(new ChangeToolBarColorEB(pageInfo.page(mContext.getClass().getName()), webColor));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {}
                    });
                }

                // 设置图片 内容
                imageView.loadWithSizeDefaults(gridItem.pic, new int[]{layoutParams.width, layoutParams.height});
                // 设置限时购
                bindLightingView(mItemGoodsView, mItemCountdown, gridItem, params);

                holder.itemView.setLayoutParams(params);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    // The tap becomes a Banner carrying this item's content, content type and sc,
                    // handed to CommonHelper.openBanner.
                    Banner banner = new Banner();
                    banner.content = gridItem.content;
                    banner.content_type = gridItem.content_type;
                    banner.sc = gridItem.sc;
                    CommonHelper.openBanner(mContext, banner, gridItem.sc);
                }});
                // Cell height plus the list's top and bottom padding; maxItemHeight only grows, so
                // the helper gets the tallest cell seen so far. Example: a 300px cell with padding
                // 10 and 10 gives 320.
                int itemHeight = params.height+(GoodsHomeColumnAdvAdapter.this.padding == null ? 0 : GoodsHomeColumnAdvAdapter.this.padding.getBottom()+GoodsHomeColumnAdvAdapter.this.padding.getTop());
                if(itemHeight>maxItemHeight){
                    maxItemHeight = itemHeight;
                }
                if(advHelper!=null){
                    advHelper.applyScrollOffset(maxItemHeight);
                }
            }
        });
    }

    @NonNull
    @Override
    public ColumnAdvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new view holder replaces advHelper with one tied to its item view and refreshes it
        // at once; FloatNavHolder.create may return null, and then no offset is ever applied.
        ColumnAdvViewHolder viewHolder = new ColumnAdvViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_with_title_advert, parent, false));
        advHelper = FloatNavHolder.create(floatNavEnabled,bgColorKey,floatNavList,viewHolder.itemView,context);
        if(advHelper!=null)
            advHelper.refresh();
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // The whole advert row is this adapter's one item; the cells live in the inner list.
        return 1;
    }

    /**
     * Shows the goods and countdown views and raises params.height when the lighting deal has a
     * non-empty name; otherwise hides both and keeps the height. Two cells add 83dp, any other
     * count 63dp: at density 3 a 300px base becomes 549px with two cells.
     */
    private void bindLightingView(ItemGoodsDetailView mItemGoodsView, ItemHomeCountdown mItemCountdown, MarketBlockItem.MarketBlockGridItem item, FrameLayout.LayoutParams params) {

        int originHeight = params.height;

        if (item.lighting != null && CheckUtil.isStringNotEmpty(item.lighting.name)) {
            mItemGoodsView.setVisibility(View.VISIBLE);
            mItemGoodsView.setGoods(item.lighting, gridItems.size());

            mItemCountdown.setVisibility(View.VISIBLE);
            mItemCountdown.bindGoods(item.lighting, gridItems.size());

            if (gridItems.size() == 2) {
                originHeight += DisplayUtil.dpIntToPx(83);
            } else {
                originHeight += DisplayUtil.dpIntToPx(63);
            }

        } else {
            mItemGoodsView.setVisibility(View.GONE);
            mItemCountdown.setVisibility(View.GONE);
        }
        // Written back into the params object that convert then sets on the cell.
        params.height = originHeight;
    }
}
