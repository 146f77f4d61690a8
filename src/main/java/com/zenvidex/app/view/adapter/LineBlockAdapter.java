/*
 * Renders market blocks for a vlayout DelegateAdapter, where each item is a set of grid cells
 * placed in a RelativeLayout by sibling ids. Each cell is a single image, an image carousel with
 * cross-fading backgrounds, or a horizontally scrolling column list. onBindViewHolder rebuilds the
 * cells through addGridViews and then sums their chained heights with calculateBlockHeight. When a
 * float prompt has been set through setFloatUserPrompt, it sizes an auto-polling prompt list that
 * swallows touches to that height. Cell widths are fractions of a 60-column screen width, and
 * heights follow image or content_rect aspect ratios. Creating a holder posts the block's
 * background colour to the toolbar over EventBus when the page info marks it as the first item.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.PointBean;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.BezelImageView;
import com.zenvidex.app.view.component.ChildRecyclerView;
import com.zenvidex.app.view.component.PointTouchListener;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.layoutManager.ScrollSpeedLinearLayoutManger;
import com.zenvidex.app.view.component.recyclerViewScroll.AutoPollRecyclerView;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行多列和轮播混合样式
 */

public class LineBlockAdapter extends DelegateAdapter.Adapter<LineBlockAdapter.BlockViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<MarketLineBlockItem> items;
    /**
     * Only read by notifyToolBarColor; it stays null with the four-argument constructor, so no
     * toolbar colour event is posted then.
     */
    private PageInfo pageInfo;
    /**
     * Carousel auto-slide period in seconds; 0, which is the value left by the shorter
     * constructor, or any negative value falls back to 3 seconds.
     */
    private int interval;
    /**
     * Only read while binding, so a prompt set later shows only on blocks bound after that.
     */
    private GoodsHomeAllInfo.FloatUserPrompt floatUserPrompt;

    /**
     * A null item list is replaced by an empty one, so binding and getItemCount never see null.
     */
    public LineBlockAdapter(Context context, LayoutHelper layoutHelper, List<MarketLineBlockItem> items, BaseLoadingFragment baseLoadingFragment) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.items = items == null ? new ArrayList<>() : items;
    }

    /**
     * Adds the page info used for toolbar colouring and the carousel interval on top of the basic
     * constructor.
     */
    public LineBlockAdapter(Context context, LayoutHelper layoutHelper, List<MarketLineBlockItem> items, PageInfo pageInfo, int interval, BaseLoadingFragment baseLoadingFragment) {
        this(context, layoutHelper, items, baseLoadingFragment);
        this.pageInfo = pageInfo;
        this.interval = interval;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Holds the RelativeLayout that receives the grid cells and the overlaid prompt list.
     * promptTouchBlocked records that the touch-swallowing listener is already attached, so a
     * recycled holder does not gain a second one.
     */
    static class BlockViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        AutoPollRecyclerView promptList;
        boolean promptTouchBlocked;

        BlockViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            promptList = (AutoPollRecyclerView) itemView.findViewById(R.id.prompt_list);
        }

    }

    @Override
    public void onBindViewHolder(final BlockViewHolder holder, int position) {
        MarketLineBlockItem itemRes = items.get(position);
        // A missing margin is replaced in the model itself with a default Margin, so later binds
        // of the same item reuse it.
        if (itemRes.margin == null) {
            itemRes.margin = new MarketLineBlockItem.Margin();
        }
        holder.itemView.setPadding(itemRes.margin.getLeft(), itemRes.margin.getTop(), itemRes.margin.getRight(), itemRes.margin.getBottom());
        // Hidden first so a recycled holder does not keep a prompt list from an earlier bind; it
        // is shown again below only when prompts exist.
        holder.promptList.setVisibility(View.GONE);
        if (itemRes.grid == null || itemRes.grid.size() <= 0) {//布局高度为0 不显示该模块
            return;
        }
        // Cells must be built first because calculateBlockHeight reads the heights addGridViews
        // wrote into each cell's layout params, starting from the cells whose relat_top is 0.
        List<View> viewList = addGridViews(holder.container, itemRes.grid, itemRes.grid_content);
        int blockHeight = calculateBlockHeight(0, itemRes.grid, viewList);
        if (floatUserPrompt != null && CheckUtil.isListNotEmpty(floatUserPrompt.prompt)) {
            holder.promptList.setVisibility(View.VISIBLE);
            // The cast expects the prompt list's parent to be a FrameLayout; the list's height is
            // matched to the summed grid height so the prompts overlay the whole block.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.promptList.getLayoutParams();
            layoutParams.height = blockHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (floatUserPrompt.padding != null) {
                // Padding values are halved with integer division before dp conversion, so a left
                // padding of 25 becomes 12 dp; the right margin is not set here.
                layoutParams.leftMargin = DisplayUtil.dpIntToPx(floatUserPrompt.padding.left / 2);
                layoutParams.topMargin = DisplayUtil.dpIntToPx(floatUserPrompt.padding.top / 2);
                layoutParams.bottomMargin = DisplayUtil.dpIntToPx(floatUserPrompt.padding.bottom / 2);
            }
            ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(context, LinearLayoutManager.VERTICAL, false);
            layoutManager.applyScrollSpeed();
            holder.promptList.setLayoutManager(layoutManager);
            PromptListAdapter promptListAdapter = new PromptListAdapter(floatUserPrompt.prompt);
            // Guarded by the count so repeated binds of a recycled holder do not stack decorations
            // on the same list.
            if (holder.promptList.getItemDecorationCount() == 0)
                holder.promptList.addItemDecoration(new LineDecoration(0, 0, 0, DisplayUtil.dpIntToPx(10)));
            holder.promptList.setAdapter(promptListAdapter);
            // Polling is restarted on every bind, after the new adapter has been set.
            holder.promptList.startPolling();
            // The listener intercepts every event and ignores it, so the prompt list never scrolls
            // or reacts to touches itself; the flag limits this to one listener per holder.
            if (!holder.promptTouchBlocked) {
            holder.promptTouchBlocked = true;
            holder.promptList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    return true;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
            }
        }
    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        notifyToolBarColor();
        return new BlockViewHolder(
                LayoutInflater.from(context).inflate(R.layout.market_line_recycleview_container_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (layoutHelper.getItemCount() == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Clears the container, then inflates one view per grid entry by grid_type: B for a carousel,
     * T for scrolling columns, and anything else for a single image. A second pass positions,
     * sizes and fills each cell. The returned views are in grid order, which calculateBlockHeight
     * relies on to pair each view with its grid entry.
     */
    private List<View> addGridViews(RelativeLayout container, List<MarketLineBlockItem.GridItem> grid, List<MarketLineBlockItem.MarketBlockGridContentItem> grid_content) {
        container.removeAllViews();
        List<View> gridViewList = new ArrayList<>();
        for (int i = 0; i < grid.size(); i++) {
            View bgView = null;
            switch (grid.get(i).grid_type) {
                case "B":
                    bgView = LayoutInflater.from(context).inflate(R.layout.line_market_bg_view, null);
                    break;
                case "T":
                    bgView = LayoutInflater.from(context).inflate(R.layout.line_market_auto_play_view, null);
                    break;
                default:
                    bgView = LayoutInflater.from(context).inflate(R.layout.line_market_normal_view, null);
                    break;
            }
            // grid_no becomes the view id that other cells refer to through relat_left and
            // relat_top.
            bgView.setId(grid.get(i).grid_no);
            // The view was inflated without a parent, so it only gets RelativeLayout default
            // params (wrap content) when added here; the cast in the second loop depends on that.
            container.addView(bgView);
            gridViewList.add(bgView);
        }
        for (int i = 0; i < gridViewList.size(); i++) {
            final MarketLineBlockItem.GridItem gridItem = grid.get(i);
            final View gridView = gridViewList.get(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            // A relat value of 0 sets no anchor in RelativeLayout, so the cell sits at the left or
            // top edge.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, grid.get(i).relat_left);
            layoutParams.addRule(RelativeLayout.BELOW, grid.get(i).relat_top);

            gridView.setLayoutParams(layoutParams);
            SmartImageView background = (SmartImageView) gridView.findViewById(R.id.background);
            //view的宽
            layoutParams.width = DisplayUtil.getScreenWidth() * gridItem.column_hold / 60;
            final List<MarketLineBlockItem.MarketBlockGridContentItem> contents = new ArrayList<>();
            for (int j = 0; j < grid_content.size(); j++) {
                // grid_no on content items is a string, so the numeric grid_no is turned into text
                // before comparing.
                if (grid_content.get(j).grid_no.equals(gridItem.grid_no + "")) {
                    contents.add(grid_content.get(j));
                }
            }
            //如果有背景图，那么layoutParams通过背景图设置高度
            if (CheckUtil.isListNotEmpty(gridItem.background)) {
                // The height keeps the first background's aspect ratio, so 540 px wide with a
                // 750×300 picture gives 216 px. Failing that it uses content_rect's ratio, then
                // the first content picture's; with none of these the height stays wrap content.
                layoutParams.height = layoutParams.width * gridItem.background.get(0).pic_height / gridItem.background.get(0).pic_width;
            } else if (gridItem.content_rect != null && gridItem.content_rect.width > 0) {
                layoutParams.height = layoutParams.width * gridItem.content_rect.height / gridItem.content_rect.width;
            } else if (contents.size() > 0) {
                layoutParams.height = layoutParams.width * contents.get(0).pic_height / contents.get(0).pic_width;
            }
            //content控件的位置和宽高
            int left = 0, top = 0;
            // Without a usable content_rect the content fills the cell from its top-left corner.
            int width = layoutParams.width, height = layoutParams.height;
            // content_rect is measured in the background picture's pixels when a background
            // exists, otherwise in its own width, and every value is scaled by cell width over
            // that reference. For example, cell 540, background 750 and rect left 75, top 30,
            // width 600, height 240 give left 54, top 21, width 432 and height 172.
            if (gridItem.content_rect != null && gridItem.content_rect.width > 0) {
                //设置content宽高
                width = layoutParams.width * gridItem.content_rect.width / (CheckUtil.isListNotEmpty(gridItem.background) ? gridItem.background.get(0).pic_width : gridItem.content_rect.width);
                height = width * gridItem.content_rect.height / gridItem.content_rect.width;
                //bg-content左上角位置关系
                top = layoutParams.width * gridItem.content_rect.top / (CheckUtil.isListNotEmpty(gridItem.background) ? gridItem.background.get(0).pic_width : gridItem.content_rect.width);
                left = layoutParams.width * gridItem.content_rect.left / (CheckUtil.isListNotEmpty(gridItem.background) ? gridItem.background.get(0).pic_width : gridItem.content_rect.width);
            }
            switch (gridItem.grid_type) {
                case "B"://轮播
                    //条目高取决于背景图，轮播高取决于content_rect的值
                    final InfiniteIndicatorLayout indicatorLayout = (InfiniteIndicatorLayout) gridView.findViewById(R.id.slider_layout);
                    FrameLayout.LayoutParams sliderParams = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
                    sliderParams.leftMargin = left;
                    sliderParams.topMargin = top;
                    sliderParams.width = width;
                    sliderParams.height = height;
                    FrameLayout bgContainer = (FrameLayout) gridView.findViewById(R.id.bg_container);
                    // One full-size background view is made per content slide and stacked in
                    // bg_container, with only the first opaque. Backgrounds are matched to slides
                    // by index, so slides beyond the background list get a view with no image.
                    final List<SmartImageView> bgViews = new ArrayList<>();
                    for (int j = 0; j < contents.size(); j++) {
                        BezelImageView bezelView = new BezelImageView(context);
                        if (j == 0) {
                            bezelView.setAlpha(1);
                        } else {
                            bezelView.setAlpha(0);
                        }
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        bezelView.setLayoutParams(frameLayoutParams);
                        if (gridItem.background != null && gridItem.background.size() > j) {
                            bezelView.setImageUrl(gridItem.background.get(j).pic);
                        }
                        bgContainer.addView(bezelView);
                        bgViews.add(bezelView);
                    }
                    for (int j = 0, length = contents.size(); j < length; j++) {
                        MarketLineBlockItem.MarketBlockGridContentItem contentItem = contents.get(j);
                        cn.lightsky.infiniteindicator.slideview.DefaultSliderView textSliderView = new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(context, height);
                        // Hot-area points are built for the scaled slide size; when there are
                        // none, a touch falls back to the first hot area's content, if one exists.
                        List<PointBean> points = CommonHelper.buildHotAreaPoints(contentItem, width, height);
                        if (points.size() > 0) {
                            textSliderView.setOnTouchListener(new PointTouchListener(context, points));
                        } else if (contentItem.hot_area.size() > 0)
                            textSliderView.setOnTouchListener(new PointTouchListener(context, contentItem.hot_area.get(0).content, contentItem.hot_area.get(0).content_type));
                        textSliderView.image(contentItem.pic);
                        textSliderView.setScaleType(BaseSliderView.ScaleType.FitCenter);
                        textSliderView.showImageResForEmpty(R.mipmap.placeholder_bg_default);
                        textSliderView.showImageResForError(R.mipmap.placeholder_bg_default);
                        indicatorLayout.addSlider(textSliderView);
                    }

                    // set viewpager auto slide time
                    indicatorLayout.setStopScrollWhenTouch(true);
                    // For example, an interval of 5 gives 5000 ms.
                    if (interval > 0) {
                        indicatorLayout.setInterval(interval * 1000);
                    } else {
                        indicatorLayout.setInterval(3000);
                    }
                    indicatorLayout.setIndicatorPosition(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    if (gridItem.indicator != 1) {
                        indicatorLayout.notifyDataChange();
                    }
                    // Single-element arrays give the anonymous listener mutable state, since
                    // captured locals must be final; each carousel cell gets its own copy.
                    final boolean[] reverseSwipe = {false};
                    final float[] lastOffset = {0};
                    final boolean[] directionLocked = {false};
                    indicatorLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The pager position is wrapped with modulo so it always maps into the
                            // background list; for example, position 7 with 3 slides is index 1.
                            final int index = position % contents.size();
                            // Swipe direction is decided once per drag from two non-zero offsets
                            // in a row, where a falling offset means reverse and a rising one
                            // forward. The lock holds that choice until the offset returns to 0.
                            if (!directionLocked[0]) {
                                if (lastOffset[0] != 0 && positionOffset != 0)
                                    if (lastOffset[0] > positionOffset) {
                                        reverseSwipe[0] = true;
                                        directionLocked[0] = true;
                                    } else if (lastOffset[0] < positionOffset) {
                                        reverseSwipe[0] = false;
                                        directionLocked[0] = true;
                                    }
                            }
                            if (lastOffset[0] == 0) {
                                lastOffset[0] = positionOffset;
                            } else if (positionOffset == 0) {
                                reverseSwipe[0] = false;
                                lastOffset[0] = positionOffset;
                                directionLocked[0] = false;
                                for (int i = 0; i < bgViews.size(); i++) {
                                    bgViews.get(i).setAlpha(0);
                                }
                                bgViews.get(index).setAlpha(1);
                            }
                            // While dragging, the current background fades out as the next fades
                            // in, so offset 0.3 gives alphas 0.7 and 0.3; the last index pairs
                            // with background 0.
                            if (reverseSwipe[0]) {
                                bgViews.get(index).setAlpha(1 - positionOffset);
                                if (index == contents.size() - 1) {
                                    bgViews.get(0).setAlpha(positionOffset);
                                } else {
                                    bgViews.get(index + 1).setAlpha(positionOffset);
                                }
                            } else {
                                bgViews.get(index).setAlpha(1 - positionOffset);
                                if (index == contents.size() - 1) {
                                    bgViews.get(0).setAlpha(positionOffset);
                                } else {
                                    bgViews.get(index + 1).setAlpha(positionOffset);
                                }
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    break;
                case "T"://自动滚动
                    final ChildRecyclerView columnRecycleView = (ChildRecyclerView) gridView.findViewById(R.id.content_recycle_view);
                    final LinearLayout indicatorContainer = (LinearLayout) gridView.findViewById(R.id.indicator_container);
                    final View indicatorFilling = gridView.findViewById(R.id.indicator_filling);
                    FrameLayout.LayoutParams crvParams = (FrameLayout.LayoutParams) columnRecycleView.getLayoutParams();
                    crvParams.leftMargin = left;
                    crvParams.topMargin = top;
                    crvParams.width = width;
                    crvParams.height = height;

                    FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) indicatorContainer.getLayoutParams();
                    // The indicator's left edge sits 8 dp left of the content's horizontal centre.
                    // Its bottom margin is the gap from the cell bottom to the content bottom plus
                    // 15 dp.
                    indicatorParams.leftMargin = left + width / 2 - DisplayUtil.dpIntToPx(8);
                    indicatorParams.bottomMargin = layoutParams.height - height - top + DisplayUtil.dpIntToPx(15);
                    columnRecycleView.requestDisallowInterceptTouchEvent(true);
                    columnRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    if (gridItem.background != null && gridItem.background.size() > 0) {
                        background.setImageUrl(gridItem.background.get(0).pic);
                        background.setAlpha(1);
                    }
                    // Each column is given the content height computed above.
                    columnRecycleView.setAdapter(new GridColumnAdapter(context, contents, height));
                    if (gridItem.indicator == 1) {
                        indicatorContainer.setVisibility(View.VISIBLE);
                    } else {
                        indicatorContainer.setVisibility(View.GONE);
                    }
                    //指示条跟随横向滚动进度移动
                    columnRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Progress is the scroll offset over the scrollable distance, 0 at the
                            // start and 1 at the end, and shifts the filling by up to 10 dp. For
                            // example, range 2000, extent 500 and offset 750 give 0.5, which is a
                            // 5 dp shift.
                            int scrollRange = columnRecycleView.computeHorizontalScrollRange();
                            float progress = (float) (columnRecycleView.computeHorizontalScrollOffset() * 1.0
                                    / (scrollRange - columnRecycleView.computeHorizontalScrollExtent()));
                            LinearLayout.LayoutParams fillingParams = (LinearLayout.LayoutParams) indicatorFilling.getLayoutParams();
                            fillingParams.leftMargin = (int) (progress * DisplayUtil.dpIntToPx(10));
                            indicatorFilling.setLayoutParams(fillingParams);
                        }
                    });
                    break;
                default:
                    SmartImageView contentView = (SmartImageView) gridView.findViewById(R.id.content);

                    if (gridItem.background != null && gridItem.background.size() > 0) {
                        background.setImageUrl(gridItem.background.get(0).pic);
                        background.setAlpha(1);
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    if (contents.size() > 0) {
                        //没有加根据参数调整过实际宽度，这里调整后重新计算高度
                        int contentWidth = width;
                        // content_rect's width is the reference the scaled width came from, so the
                        // picture's own width is scaled the same way. For example, a 300 px
                        // picture in a 600-wide rect drawn at 432 px gives 216 px, and the height
                        // then follows the picture's ratio.
                        if (gridItem.content_rect != null && gridItem.content_rect.width > 0)
                            contentWidth = contents.get(0).pic_width * width / gridItem.content_rect.width;
                        int contentHeight = contentWidth * contents.get(0).pic_height / contents.get(0).pic_width;
                        contentView.loadWithSizeDefaults(contents.get(0).pic,new int[]{contentWidth,contentHeight});
                        lp.height = contentHeight;
                        lp.width = contentWidth;
                        // Hot-area points use the content-rect size, not the picture size just
                        // computed.
                        List<PointBean> points = CommonHelper.buildHotAreaPoints(contents.get(0), width, height);
                        if (points.size() > 0) {
                            contentView.setOnTouchListener(new PointTouchListener(context, points));
                        } else if (contents.get(0).hot_area.size() > 0)
                            contentView.setOnTouchListener(new PointTouchListener(context, contents.get(0).hot_area.get(0).content, contents.get(0).hot_area.get(0).content_type));
                    }
                    break;
            }
        }
        return gridViewList;
    }

    /**
     * Follows the vertical chain of cells: it finds the first cell whose relat_top matches (0 for
     * the top row), adds that cell's height, and recurses with its grid_no to find the cell below.
     * Only one cell per row counts, so rows of 200 and 150 px give 350.
     */
    private int calculateBlockHeight(int relation_top, List<MarketLineBlockItem.GridItem> grids, List<View> viewList) {
        int result = 0;
        for (int i = 0; i < grids.size(); i++) {
            if (grids.get(i).relat_top == relation_top) {
                MarketLineBlockItem.GridItem item = grids.get(i);
                return result + viewList.get(i).getLayoutParams().height + calculateBlockHeight(item.grid_no, grids, viewList);
            }
        }
        return result;
    }

    private void notifyToolBarColor() {
        // Only a page's first block posts, and only when its helper is a BaseLayoutHelper; the
        // event is keyed by the page value for the context's class name.
        if (pageInfo != null && pageInfo.isFirstItem) {
            if (layoutHelper instanceof com.alibaba.android.vlayout.layout.BaseLayoutHelper) {
                int color = ((com.alibaba.android.vlayout.layout.BaseLayoutHelper) layoutHelper).getBgColor();
                //如果第一个item背景为透明，那么设置为默认颜色
                if (color == 0) {
                    color = context.getResources().getColor(R.color.color_blue_main);
                }
                EventBus.getDefault().post(new ChangeToolBarColorEB(pageInfo.page(context.getClass().getName()), color));
            }
        }
    }

    /**
     * Takes effect on the next bind; blocks already bound keep their current prompt list until
     * they are rebound.
     */
    public void setFloatUserPrompt(GoodsHomeAllInfo.FloatUserPrompt floatUserPrompt) {
        this.floatUserPrompt = floatUserPrompt;
    }
}
