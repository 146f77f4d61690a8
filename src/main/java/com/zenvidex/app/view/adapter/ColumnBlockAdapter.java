/*
 * Renders the columns of a market block as a vlayout section, each column sized as a share of the
 * screen width. getItemViewType maps grid_type "B" to a sliding banner, "T" to a horizontal
 * scrolling list and any other value to a single picture, and onCreateViewHolder inflates the
 * matching layout. On bind, each column gathers the grid items with its grid_no and sizes its
 * frame from its background image, its content_rect or its first item. It then places the content
 * inside that rect. Creating a holder for a page's first block also posts the block's background
 * color through EventBus.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.PointBean;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.ChildRecyclerView;
import com.zenvidex.app.view.component.PointTouchListener;
import com.zenvidex.app.view.component.SmartImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ColumnBlockAdapter extends DelegateAdapter.Adapter<ColumnBlockAdapter.ColumnViewHolder> {

    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * Column width in sixtieths of the screen width.
     */
    private int ratio;
    private List<MarketLineBlockItem.ColumnItem> columns;
    private List<MarketLineBlockItem.MarketBlockGridContentItem> gridItems;
    /**
     * Read only to tell whether this block is its page's first item, and to build the page key
     * carried by the toolbar color event.
     */
    private PageInfo pageInfo;

    public ColumnBlockAdapter(Context context, LayoutHelper layoutHelper, int ratio, List<MarketLineBlockItem.ColumnItem> columns,
                              List<MarketLineBlockItem.MarketBlockGridContentItem> gridItems, PageInfo pageInfo) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.ratio = ratio;
        this.columns = columns;
        this.gridItems = gridItems;
        this.pageInfo = pageInfo;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Does nothing unless pageInfo marks this as the first item and the helper is a
     * BaseLayoutHelper. The event pairs the page key for the hosting context's class name with the
     * chosen color.
     */
    private void postToolBarColor() {
        if (pageInfo != null && pageInfo.isFirstItem) {
            if (layoutHelper instanceof com.alibaba.android.vlayout.layout.BaseLayoutHelper) {
                //获得区块的背景色
                int blockBackgroundColor = ((com.alibaba.android.vlayout.layout.BaseLayoutHelper) layoutHelper).getBgColor();
                int color = 0;
                // A background color of 0 is treated as unset and replaced by white.
                if (blockBackgroundColor == 0) {
                    //获得主题的背景色
                    color = context.getResources().getColor(R.color.white);
                } else {
                    color = blockBackgroundColor;
                }
                // onCreateViewHolder calls this for every new holder, so one block can post the
                // event several times.
                EventBus.getDefault().post(new ChangeToolBarColorEB(pageInfo.page(context.getClass().getName()), color));
            }
        }
    }


    @Override
    public void onBindViewHolder(ColumnViewHolder holder, int position) {
        MarketLineBlockItem.ColumnItem item = columns.get(position);
        ViewGroup.LayoutParams bodyLayoutParams = holder.blockFrame.getLayoutParams();

        // Multiplies before dividing, so only one rounding happens. For example, screen width 1080
        // and ratio 20 give 1080 * 20 / 60 = 360 px, a third of the screen.
        bodyLayoutParams.width = DisplayUtil.getScreenWidth() * ratio / 60;

        List<MarketLineBlockItem.MarketBlockGridContentItem> itemList = new ArrayList<>();

        // Keeps the items in gridItems order. When nothing matches, the column has no content
        // items.
        for (int i = 0; i < gridItems.size(); i++) {
            if (gridItems.get(i).grid_no.equals(item.grid_no)) {
                itemList.add(gridItems.get(i));
            }
        }

        // Height comes from the first background picture's aspect ratio if there is one, then from
        // content_rect, then from the first matching item. If none of these exist, the layout's
        // height stays. For example, width 360 with a 720x480 background gives 360 * 480 / 720 =
        // 240.
        if (CheckUtil.isListNotEmpty(item.background)) {
            bodyLayoutParams.height = bodyLayoutParams.width * item.background.get(0).pic_height / item.background.get(0).pic_width;
        } else if (item.content_rect != null) {
            bodyLayoutParams.height = bodyLayoutParams.width * item.content_rect.height / item.content_rect.width;
        } else if (itemList.size() > 0) {
            bodyLayoutParams.height = bodyLayoutParams.width * itemList.get(0).pic_height / itemList.get(0).pic_width;
        }

        holder.blockFrame.setLayoutParams(bodyLayoutParams);

        int slideWidth = 0;
        int slideHeight = 0;
        int slideLeftMargin = 0;
        int slideTopMargin = 0;
        // content_rect is in background-image pixels and is scaled by width / pic_width, or by
        // width / rect width when there is no background. Width 360, pic_width 720 and rect
        // left 100 give a 50 px margin. Without a rect, all four values stay 0.
        if (item.content_rect != null) {
            int baseWidth = CheckUtil.isListNotEmpty(item.background) ? item.background.get(0).pic_width : item.content_rect.width;
            slideWidth = bodyLayoutParams.width * item.content_rect.width / baseWidth;
            slideLeftMargin = bodyLayoutParams.width * item.content_rect.left / baseWidth;
            // Height is derived from the scaled width and the rect's own aspect ratio rather than
            // scaled separately. For example, slideWidth 180 with a 360x240 rect gives 120.
            slideHeight = slideWidth * item.content_rect.height / item.content_rect.width;
            slideTopMargin = bodyLayoutParams.width * item.content_rect.top / baseWidth;
        }

        // Banner column: one slide per matching grid item, placed at the rect offset inside the
        // frame, with background pictures that cross-fade as pages change.
        if (item.grid_type.equals("B")) {
            FrameLayout.LayoutParams slideLayoutParams = (FrameLayout.LayoutParams) holder.indicator.getLayoutParams();
            slideLayoutParams.leftMargin = slideLeftMargin;
            slideLayoutParams.topMargin = slideTopMargin;
            int size = itemList.size();
            // Old slides are cleared first because the holder may be reused from another banner
            // column. Without this, slides would pile up on every rebind.
            holder.indicator.removeAllSliders();
            for (int i = 0; i < size; i++) {
                MarketLineBlockItem.MarketBlockGridContentItem gridItem = itemList.get(i);
                DefaultSliderView slide = new DefaultSliderView(context, slideHeight);
                // Hot-area points are scaled to the slide size. If none result, the first hot
                // area's target is used for the whole slide. With no hot areas at all, the new
                // slide gets no touch listener.
                List<PointBean> pointList = CommonHelper.buildHotAreaPoints(gridItem, slideWidth, slideHeight);
                if (pointList.size() > 0) {
                    slide.setOnTouchListener(new PointTouchListener(context, pointList));
                } else if(gridItem.hot_area.size() > 0) {
                    slide.setOnTouchListener(new PointTouchListener(context, gridItem.hot_area.get(0).content, gridItem.hot_area.get(0).content_type));
                }
                slide.image(gridItem.pic);
                slide.setScaleType(BaseSliderView.ScaleType.FitCenter);
                slide.showImageResForEmpty(R.mipmap.placeholder_bg_default);
                slide.showImageResForError(R.mipmap.placeholder_bg_default);
                holder.indicator.addSlider(slide);
            }
            // The first background is shown fully opaque. The second is loaded transparent, so a
            // swipe can fade into it. With one background, nextBackgroundImage is not loaded in
            // this bind.
            if (item.background != null && item.background.size() > 0) {
                holder.backgroundImage.setImageUrl(item.background.get(0).pic);
                holder.backgroundImage.setAlpha(1f);
                if (item.background.size() > 1) {
                    holder.nextBackgroundImage.setImageUrl(item.background.get(1).pic);
                    holder.nextBackgroundImage.setAlpha(0f);
                }
            }
            holder.indicator.setStopScrollWhenTouch(false);
            // Pages turn automatically every 10000 ms, and touching does not stop it.
            holder.indicator.setInterval(10000);
            holder.indicator.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            holder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset is the page offset from 0 to 1, so the two alphas always sum to
                    // 1 during a swipe.
                    holder.backgroundImage.setAlpha(1 - positionOffset);
                    holder.nextBackgroundImage.setAlpha(0 + positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    // After a page change, the page's own background becomes the visible one and
                    // the following one is loaded behind it. The size checks skip positions past
                    // the end of the list, leaving the previous image in that view.
                    if (item.background != null && item.background.size() > position)
                        holder.backgroundImage.setImageUrl(item.background.get(position).pic);
                    if (item.background != null && item.background.size() > position + 1)
                        holder.nextBackgroundImage.setImageUrl(item.background.get(position + 1).pic);
                    holder.backgroundImage.setAlpha(1);
                    holder.nextBackgroundImage.setAlpha(0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (item.grid_type.equals("T")) {
            // Scroll column: the horizontal list fills exactly the content rect.
            FrameLayout.LayoutParams columnLayoutParams = (FrameLayout.LayoutParams) holder.gridRecycler.getLayoutParams();
            columnLayoutParams.leftMargin = slideLeftMargin;
            columnLayoutParams.topMargin = slideTopMargin;
            columnLayoutParams.width = slideWidth;
            columnLayoutParams.height = slideHeight;

            FrameLayout.LayoutParams headerLayoutParams = (FrameLayout.LayoutParams) holder.headerLayout.getLayoutParams();
            // Centers the header over the list, shifted left by 8 dp. For example, left margin 20
            // and slideWidth 300 give 20 + 150 = 170 px, minus 8 dp.
            headerLayoutParams.leftMargin = slideLeftMargin + slideWidth / 2 - DisplayUtil.dpIntToPx(8);

            // Asks the parents not to intercept touch events, so horizontal drags reach the inner
            // list.
            holder.gridRecycler.requestDisallowInterceptTouchEvent(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // A new layout manager and adapter are set on every bind, which starts the list again
            // from its first item.
            holder.gridRecycler.setLayoutManager(layoutManager);
            if (item.background != null && item.background.size() > 0) {
                holder.backgroundImage.setImageUrl(item.background.get(0).pic);
                holder.backgroundImage.setAlpha(1f);
            }
            GridColumnAdapter adapter = new GridColumnAdapter(context, itemList, slideHeight);
            holder.gridRecycler.setAdapter(adapter);
            // The listener from the previous bind is removed first. Otherwise a reused holder
            // would gather one more listener moving the divider on each rebind.
            if (holder.scrollListener != null) {
                holder.gridRecycler.removeOnScrollListener(holder.scrollListener);
            }
            holder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int scrollWidth = holder.gridRecycler.computeHorizontalScrollRange();
                    // Fraction of the scrollable distance covered so far: offset / (range -
                    // extent). For example, range 900, extent 300 and offset 300 give 300 / 600 =
                    // 0.5.
                    float dividerScrollPercent = (float) (holder.gridRecycler.computeHorizontalScrollOffset() * 1.0 / (scrollWidth - holder.gridRecycler.computeHorizontalScrollExtent()));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
                    // The divider moves at most 9 dp. At 0.5 it sits 4.5 dp in, truncated to whole
                    // pixels.
                    params.leftMargin = (int) (dividerScrollPercent * DisplayUtil.dpIntToPx(9));
                    holder.divider.setLayoutParams(params);
                }
            };
            holder.gridRecycler.addOnScrollListener(holder.scrollListener);
        } else {
            // Picture column: one image, the first matching grid item, placed at the rect offset.
            if (item.background != null && item.background.size() > 0) {
                holder.backgroundImage.setImageUrl(item.background.get(0).pic);
                holder.backgroundImage.setAlpha(1f);
            }
            FrameLayout.LayoutParams columnLayoutParams = (FrameLayout.LayoutParams) holder.blockImage.getLayoutParams();
            columnLayoutParams.leftMargin = slideLeftMargin;
            columnLayoutParams.topMargin = slideTopMargin;

            // With no matching items, the picture and its touch listener are left as the last bind
            // set them.
            if (itemList.size() > 0) {
                // Scales the picture by slideWidth / rect width and keeps the picture's aspect
                // ratio. Without content_rect the picture takes the column width. slideWidth
                // 300, pic_width 600 and rect width 600 give 300 px.
                int imageWidth = item.content_rect != null ? slideWidth * itemList.get(0).pic_width / item.content_rect.width : bodyLayoutParams.width;
                int imageHeight = imageWidth * itemList.get(0).pic_height / itemList.get(0).pic_width;
                holder.blockImage.loadWithSizeDefaults(itemList.get(0).pic, new int[]{imageWidth, imageHeight});
                // Hot-area points use the slide size, which stays 0 when the column has no
                // content_rect.
                List<PointBean> pointList = CommonHelper.buildHotAreaPoints(itemList.get(0), slideWidth, slideHeight);
                if (pointList.size() > 0) {
                    holder.blockImage.setOnTouchListener(new PointTouchListener(context, pointList));
                } else if (itemList.get(0).hot_area.size() > 0) {
                    holder.blockImage.setOnTouchListener(new PointTouchListener(context, itemList.get(0).hot_area.get(0).content, itemList.get(0).hot_area.get(0).content_type));
                } else {
                    // Clearing matters because the holder may be recycled from a column whose
                    // picture had hot areas.
                    holder.blockImage.setOnTouchListener(null);
                }
            }
        }
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        postToolBarColor();
        // View types 1 and 2 come from getItemViewType for grid_type "B" and "T"; any other value
        // gets the picture layout.
        if (viewType == 1) {
            return new ColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_column_block_banner, parent, false));
        } else if (viewType == 2) {
            return new ColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_column_block_scroll, parent, false));
        } else {
            return new ColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_column_block_pic, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // A null column list counts as empty.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must use the same grid_type tests as onBindViewHolder, so that each holder's layout
        // matches the branch that binds it.
        if (columns.get(position).grid_type.equals("B")) {
            return 1;
        } else if (columns.get(position).grid_type.equals("T")) {
            return 2;
        }
        return 0;
    }

    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        /**
         * Which of these views exist depends on the inflated layout. Each bind branch uses only
         * the views its own grid_type layout provides.
         */
        LinearLayout headerLayout;
        View divider;
        ChildRecyclerView gridRecycler;
        FrameLayout blockFrame;
        SmartImageView blockImage;
        SmartImageView backgroundImage;
        SmartImageView nextBackgroundImage;
        InfiniteIndicatorLayout indicator;
        /**
         * Holds the listener attached by the last "T" bind, so the next bind of this holder can
         * detach it.
         */
        RecyclerView.OnScrollListener scrollListener;

        ColumnViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(R.id.indicator_layout);
            divider = view.findViewById(R.id.indicator_view);
            gridRecycler = view.findViewById(R.id.grid_list);
            blockFrame = view.findViewById(R.id.grid_back);
            blockImage = view.findViewById(R.id.grid_image);
            indicator = view.findViewById(R.id.home_banner);
            backgroundImage = view.findViewById(R.id.img_back1);
            nextBackgroundImage = view.findViewById(R.id.img_back2);
        }
    }

}
