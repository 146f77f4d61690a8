/*
 * Renders one vlayout section: a horizontal strip of image tabs above a ViewPager whose pages list
 * each tab's line blocks. A tab click and a page swipe both end in TabListAdapter.selectTab. It
 * swaps the selected and unselected images, smooth-scrolls the strip to centre the tab and moves
 * the pager. The page listener then asks TabPageAdapter to resize the pager. The pager's height is
 * set explicitly from per-page estimates, which TabPageAdapter sums from grid and product blocks
 * while building each page and keeps in pageHeights by position.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfoTab;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsHomeTabAdapter extends DelegateAdapter.Adapter<GoodsHomeTabAdapter.TabViewHolder> {
    /**
     * Read once from the display metrics in the constructor and handed to the inner adapters.
     */
    private final float screenWidth;
    private Context context;
    private GoodsHomeAllInfoTab tabInfo;
    private LayoutHelper layoutHelper;

    public GoodsHomeTabAdapter(Context context, GoodsHomeAllInfoTab tabInfo, LayoutHelper layoutHelper) {
        this.context = context;
        this.tabInfo = tabInfo;
        this.layoutHelper = layoutHelper;
        screenWidth = (float) context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout uses the helper supplied by the caller to place this section's single item.
        return layoutHelper;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_goods_home_tab, parent, false);
        return new TabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // A fresh horizontal layout manager on every bind, so selectTab can cast it to
        // LinearLayoutManager.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // With a null tab_list nothing is attached and the item shows an empty strip and pager.
        if (tabInfo.tab_list != null) {
            TabListAdapter tabAdapter = new TabListAdapter(R.layout.layout_home_tab_cell, tabInfo.tab_list, holder, tabInfo.pic_indicator, screenWidth);
            holder.recyclerView.setAdapter(tabAdapter);
            // Posted so it runs after this bind returns, once the strip has had a chance to lay
            // out its cells.
            holder.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    tabAdapter.selectTab(0);
                }
            });

            final TabPageAdapter tabPageAdapter = new TabPageAdapter(context, screenWidth, tabInfo.tab_list);
            holder.viewPager.setAdapter(tabPageAdapter);
            // Each bind adds a listener tied to new adapters, so the old ones are dropped first,
            // or a rebound holder would drive stale adapters.
            holder.viewPager.clearOnPageChangeListeners();
            holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // selectTab runs first, and updatePageHeight only applies when
                    // getCurrentItem() equals position, which holds here because the page has just
                    // been selected.
                    tabAdapter.selectTab(position);
                    tabPageAdapter.updatePageHeight(holder.viewPager, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The whole tab strip and pager form one row of the outer list.
        return 1;
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ViewPager viewPager;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            viewPager = itemView.findViewById(R.id.view_pager);
        }
    }

    /**
     * Keeps the index of the chosen tab in selectedPosition; convert and onViewAttachedToWindow
     * both read it to choose selected or unselected images.
     */
    static class TabListAdapter extends BaseQuickAdapter<GoodsHomeAllInfoTab.TabList, BaseViewHolder> {
        private final TabViewHolder holder;
        /**
         * Starts at 0, so the first tab is drawn as selected on the first bind.
         */
        private int selectedPosition = 0;
        private String indicatorUrl;

        TabListAdapter(int layoutResId, @Nullable List<GoodsHomeAllInfoTab.TabList> data, TabViewHolder holder, String indicatorUrl, float screenWidth) {
            super(layoutResId, data);
            this.holder = holder;
            this.indicatorUrl = indicatorUrl;
        }

        /**
         * Re-selecting the current tab does nothing. Only on-screen cells are restyled here, since
         * findViewByPosition returns null for others; onViewAttachedToWindow restyles those when
         * they scroll back. The smooth scroll runs only when the new cell is visible.
         */
        private void selectTab(int position) {
            if (position == selectedPosition) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                GoodsHomeAllInfoTab.TabList oldSelected = getData().get(selectedPosition);
                View oldSelectedView = layoutManager.findViewByPosition(selectedPosition);
                if (oldSelectedView != null) {
                    bindTabImages(oldSelectedView, oldSelected, false);
                }
                GoodsHomeAllInfoTab.TabList newSelected = getData().get(position);
                View newSelectedView = layoutManager.findViewByPosition(position);
                if (newSelectedView != null) {
                    bindTabImages(newSelectedView, newSelected, true);
                    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                        //实现居中滚动
                        @Override
                        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                            // Offset that puts the cell's centre on the strip's centre, e.g. box
                            // 0..1080 (centre 540) and cell 900..1100 (centre 1000) give 540 -
                            // 1000 = -460.
                            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            }
            // selectedPosition is updated last, so the lookups above still use the old index; the
            // pager is moved even when the layout manager is null.
            holder.viewPager.setCurrentItem(position);
            selectedPosition = position;
        }

        /**
         * Up to four tabs share the screen width equally, with height from the picture's aspect
         * ratio, e.g. 3 tabs on 1080px give 360px each, and a 200x110 picture makes the cell 198px
         * tall. More tabs get a fixed 89x55 dp cell and the strip scrolls. The fractions 0.1818
         * and 0.1091 equal 10/55 and 6/55, matching the fixed branch's 10 dp indicator and 6 dp
         * margin on a 55 dp cell; in the example, 36px high and 21px up.
         */
        private void bindTabSize(View v, final GoodsHomeAllInfoTab.TabList item) {
            SmartImageView imgIndicator = v.findViewById(R.id.image_indicator);
            final int screenWidth = DisplayUtil.getScreenWidth();
            ViewGroup.LayoutParams vlp = v.getLayoutParams();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imgIndicator.getLayoutParams();
            if (getData().size() <= 4) {
                // A zero pic_width gives scale 0 and a zero-height cell, not a division by zero.
                float scale = item.pic_width == 0 ? 0f : (float) item.pic_height / (float) item.pic_width;
                float itemWidth = (float) screenWidth / (float) getData().size();
                float itemHeight = itemWidth * scale;
                vlp.width = (int) itemWidth;
                vlp.height = (int) itemHeight;
                v.setLayoutParams(vlp);

                lp.height = (int) (itemHeight * 0.18181819f);
                lp.bottomMargin = (int) (itemHeight * 0.10909091f);
                imgIndicator.setLayoutParams(lp);
            } else {
                vlp.width = DisplayUtil.dpIntToPx(89);
                vlp.height = DisplayUtil.dpIntToPx(55);
                v.setLayoutParams(vlp);

                lp.height = DisplayUtil.dpIntToPx(10);
                lp.bottomMargin = DisplayUtil.dpIntToPx(6);
                imgIndicator.setLayoutParams(lp);
            }
        }

        /**
         * Selected cells show pic_selected plus the shared indicator image; unselected cells show
         * pic_unselected and hide the indicator, taking no space.
         */
        private void bindTabImages(View v, final GoodsHomeAllInfoTab.TabList item, boolean selected) {
            SmartImageView imgItem = v.findViewById(R.id.image_item);
            SmartImageView imgIndicator = v.findViewById(R.id.image_indicator);
            if (selected) {
                imgItem.setImageUrl(item.pic_selected);
                imgIndicator.setVisibility(View.VISIBLE);
                imgIndicator.setImageUrl(indicatorUrl);
            } else {
                imgItem.setImageUrl(item.pic_unselected);
                imgIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewAttachedToWindow(final BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            int pos = holder.getAdapterPosition();
            GoodsHomeAllInfoTab.TabList item = getData().get(pos);
            if (selectedPosition == pos) {
                bindTabImages(holder.itemView, item, true);
            } else {
                bindTabImages(holder.itemView, item, false);
            }
        }

        @Override
        protected void convert(final BaseViewHolder holder, final GoodsHomeAllInfoTab.TabList item) {
            bindTabSize(holder.itemView, item);
            if (selectedPosition == holder.getAdapterPosition()) {
                bindTabImages(holder.itemView, item, true);
            } else {
                bindTabImages(holder.itemView, item, false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the value stays correct after the
                    // holder is recycled.
                    selectTab(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Builds each page view on demand and records its estimated height in pageHeights, so the
     * pager can be resized when that page becomes current.
     */
    static class TabPageAdapter extends PagerAdapter {
        private final Context context;
        private final int count;
        private final List<GoodsHomeAllInfoTab.TabList> tabs;
        /**
         * Keyed by page position; positions never stored read as 0.
         */
        public SparseIntArray pageHeights = new SparseIntArray();
        /**
         * Makes the first page instantiated apply a height even when it has no blocks, so the
         * pager starts at least 10 dp tall.
         */
        private boolean firstBind = true;
        /**
         * Running total for the page being built; reset at the start of each instantiateItem.
         */
        private int pageHeight;

        TabPageAdapter(Context context, float screenWidth, List<GoodsHomeAllInfoTab.TabList> tabs) {
            this.context = context;
            count = tabs.size();
            this.tabs = tabs;
        }

        /**
         * ViewPager also instantiates neighbouring pages, so only the current page may set the
         * height. A missing or zero estimate falls back to 10 dp.
         */
        public void updatePageHeight(@NonNull ViewGroup container, int position) {
            ViewPager viewPager = (ViewPager) container;
            if (viewPager.getCurrentItem() == position) {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.height = pageHeights.get(position);
                if (lp.height == 0) {
                    lp.height = DisplayUtil.dpIntToPx(10);
                }
                container.setLayoutParams(lp);
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The stored height in pageHeights is kept after the view is removed.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            GoodsHomeAllInfoTab.TabList tab = tabs.get(position);
            pageHeight = 0;
            View v = LayoutInflater.from(context).inflate(R.layout.layout_line_block, container, false);
            LinearLayout lineBlockLayout = v.findViewById(R.id.line_block);
            // Clears the inflated container before one RecyclerView holding all blocks is added.
            lineBlockLayout.removeAllViews();
            final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

            if (tab.line_block != null) {
                int pageBackgroundColor = context.getResources().getColor(R.color.shopping_list_color);
                RecyclerView recyclerView = new RecyclerView(context);
                for (int i = 0; i < tab.line_block.size(); i++) {
                    MarketLineBlockItem block = tab.line_block.get(i);

                    // Each grid block gets its own LineBlockAdapter over a one-item list.
                    // PageInfo's second argument is true only for the first adapter on the page.
                    if (block.grid != null && block.grid.size() > 0) {
                        com.alibaba.android.vlayout.layout.LinearLayoutHelper blockLayoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
                        List<MarketLineBlockItem> list = new ArrayList<>();
                        list.add(block);
                        LineBlockAdapter lineBlockAdapter = new LineBlockAdapter(context, blockLayoutHelper, list, new PageInfo(0, adapters.isEmpty()), 0, null);
                        adapters.add(lineBlockAdapter);

                        // Height comes from the grid chain rooted at relat_top 0. It is stored and
                        // applied after each block, so the current page grows as blocks are added.
                        pageHeight += getGridHeight(0, block.grid, block.grid_content);
                        pageHeights.put(position, pageHeight);
                        updatePageHeight(container, position);
                    } else if (block.prod != null && block.prod.size() > 0) {
                        // The span count is the first product's display_type.
                        com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(block.prod.get(0).display_type);
                        int margin = DisplayUtil.dpIntToPx(5);
                        layoutHelper.setHGap(margin);
                        layoutHelper.setVGap(margin);
                        layoutHelper.setPadding(margin, margin, margin, 0);
                        // Falls back to the page background colour when the block's margin colour
                        // cannot be parsed.
                        layoutHelper.setBgColor(DataUtil.parseColorOr(block.margin.color, pageBackgroundColor));
                        GoodsHomeProdAdapter adapter = new GoodsHomeProdAdapter(context, layoutHelper, block.prod, false, new PageInfo(0, adapters.isEmpty()));
                        CommonHelper.halfWidthLinearParams();
                        // Rows = ceiling of products / span, e.g. 7 products at 2 per row give 3 +
                        // 1 = 4 rows. Each row counts 83 dp plus the square image height for that
                        // span.
                        int row = block.prod.size() / block.prod.get(0).display_type
                                + (block.prod.size() % block.prod.get(0).display_type > 0 ? 1 : 0);

                        LinearLayout.LayoutParams imgLp = CommonHelper.squareLinearParams(block.prod.get(0).display_type);
                        int itemHeight = DisplayUtil.dpIntToPx(83) + imgLp.height;
                        pageHeight += itemHeight * row;
                        pageHeights.put(position, pageHeight);
                        updatePageHeight(container, position);

                        adapters.add(adapter);
                    }
                }

                // The collected block adapters are combined into one DelegateAdapter on a
                // VirtualLayoutManager, so all blocks scroll in one list.
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
                recyclerView.setLayoutManager(layoutManager);
                delegateAdapter.setAdapters(adapters);
                recyclerView.setAdapter(delegateAdapter);
                recyclerView.setBackgroundColor(pageBackgroundColor);
                lineBlockLayout.addView(recyclerView);
            }
            if (firstBind) {
                firstBind = false;
                updatePageHeight(container, position);
            }
            // The returned object is the view added here, which isViewFromObject compares against.
            container.addView(v);
            return v;
        }
    }

    /**
     * region GridHeight
     */
    private static int getGridHeight(int relat_top, List<MarketLineBlockItem.GridItem> grid, List<MarketLineBlockItem.MarketBlockGridContentItem> gridContent) {
        // Finds the first grid whose relat_top equals the argument, measures it, then recurses
        // with its grid_no as the next relat_top and adds the result, so stacked grids sum down
        // the chain. With no match it returns 0, which ends the recursion.
        int height = 0;
        for (int i = 0; i < grid.size(); i++) {
            if (grid.get(i).relat_top != relat_top) {
                continue;
            }
            MarketLineBlockItem.GridItem curGrid = grid.get(i);
            int gridNo = grid.get(i).grid_no;
            // column_hold counts sixtieths of the screen, e.g. 30 on a 1080px screen gives 540px.
            int curGridWidth = DisplayUtil.getScreenWidth() * curGrid.column_hold / 60;
            List<MarketLineBlockItem.MarketBlockGridContentItem> curGridContent = new ArrayList<>();
            for (int j = 0; j < gridContent.size(); j++) {
                // Content refers to its grid by grid_no as text, so the int is compared as a
                // string.
                if (gridContent.get(j).grid_no.equals(gridNo + "")) {
                    curGridContent.add(gridContent.get(j));
                }
            }
            // Height comes from the first background picture's aspect ratio, else from
            // content_rect, else from the first matching content picture, e.g. 540px wide with a
            // 400x300 background gives 405px.
            if (CheckUtil.isListNotEmpty(curGrid.background)) {
                height = (curGridWidth * curGrid.background.get(0).pic_height / curGrid.background.get(0).pic_width);
            } else if (curGrid.content_rect != null && curGrid.content_rect.width > 0) {
                MarketLineBlockItem.Grect rect = curGrid.content_rect;
                height = (curGridWidth * rect.height / rect.width);
            } else {
                if (curGridContent.size() > 0) {
                    height = curGridWidth * curGridContent.get(0).pic_height / curGridContent.get(0).pic_width;
                }
            }
            height += getGridHeight(gridNo, grid, gridContent);
            break;
        }
        return height;
    }
    /* endregion */
}
