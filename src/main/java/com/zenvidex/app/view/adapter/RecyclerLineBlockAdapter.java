/*
 * Draws each market block row as a RelativeLayout of grid cells, chained together through each
 * cell's id and relat_left/relat_top rules. A cell's width is its column_hold in 60ths of the
 * screen width, and its height comes from an image aspect ratio. Type "T" cells hold a horizontal
 * list with a scroll indicator. Type "B" cells hold an auto-scrolling carousel whose background
 * images crossfade as pages move. Any other type shows a single image whose touches go through
 * hot-area listeners. After each bind, the measured grid height is reported once to the height
 * listener.
 */
package com.zenvidex.app.view.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.PointBean;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.BezelImageView;
import com.zenvidex.app.view.component.ChildRecyclerView;
import com.zenvidex.app.view.component.PointTouchListener;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLineBlockAdapter extends BaseQuickAdapter<MarketLineBlockItem, BaseViewHolder> {



    /**
     * Carousel interval in seconds; at zero or below, carousels fall back to 3000 ms.
     */
    private int autoScrollInterval;

    /**
     * Receives the grid layout height of each bound row once its next layout pass is done.
     */
    private OnHeightChangeListener heightListener;

    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MarketLineBlockItem item) {

        // Fills in an empty margin on the item itself so the padding line below can read its
        // fields; later binds reuse the same object.
        if (item.margin == null) {
            item.margin = new MarketLineBlockItem.Margin();
        }

        helper.itemView.setPadding(item.margin.left, item.margin.top, item.margin.right, item.margin.bottom);
        final RelativeLayout gridLayout = helper.itemView.findViewById(R.id.gridRelativeLayout);
        // With no grid entries renderGrid is not called, so the layout is cleared here instead.
        if (item.grid != null && item.grid.size() > 0) {
            renderGrid(gridLayout, item.grid, item.grid_content);
        } else {
            gridLayout.removeAllViews();
        }

        // A new listener is added on every bind, and each one removes itself on its first
        // callback, so each bind reports exactly one height.
        gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int h = gridLayout.getHeight();
                if (heightListener != null) {
                    heightListener.onHeightChanged(h);
                }
            }
        });
    }

    private void renderGrid(RelativeLayout gridLayout,
                            List<MarketLineBlockItem.GridItem> grid,
                            List<MarketLineBlockItem.MarketBlockGridContentItem> grid_content) {
        // Rows are recycled, so cells from the previously bound item are removed before new ones
        // are inflated.
        gridLayout.removeAllViews();
        final List<View> gridList = new ArrayList<>();
        for (int i = 0; i < grid.size(); i++) {
            View gridView;
            switch (grid.get(i).grid_type) {
                case "T":  // recyclerview
                    // The view is inflated without a parent, so addView below gives it
                    // RelativeLayout's default LayoutParams. That is what makes the
                    // RelativeLayout.LayoutParams cast in the next loop hold.
                    gridView = LayoutInflater.from(mContext).inflate(R.layout.grid_ui_slide, null);
                    break;
                case "B":  // 轮播
                    gridView = LayoutInflater.from(mContext).inflate(R.layout.grid_ui_scroll, null);
                    break;
                default:  // 图片
                    gridView = LayoutInflater.from(mContext).inflate(R.layout.grid_ui_pic, null);
                    break;
            }
            // The grid_no becomes the view id, so other cells' relat_left and relat_top can name
            // this cell as an anchor. In RelativeLayout a rule target of 0 means the rule is
            // unset, so that edge stays at the parent.
            gridView.setId(grid.get(i).grid_no);
            gridLayout.addView(gridView);
            gridList.add(gridView);
        }

        // 位置信息
        for (int i = 0; i < gridList.size(); i++) {
            // Index i matches the views built above, since gridList was filled in grid order.
            MarketLineBlockItem.GridItem gridItem = grid.get(i);
            View gridView = gridList.get(i);
            final RelativeLayout.LayoutParams gridViewLayoutParams = (RelativeLayout.LayoutParams)
                    gridView.getLayoutParams();
            gridViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, grid.get(i).relat_left);
            gridViewLayoutParams.addRule(RelativeLayout.BELOW, grid.get(i).relat_top);
            gridView.setLayoutParams(gridViewLayoutParams);
            final SmartImageView smartImageView = gridView.findViewById(R.id.imageLegend);
            // 父位置信息
            gridViewLayoutParams.width = DisplayUtil.getScreenWidth() * gridItem.column_hold / 60;
            // 子窗口
            final List<MarketLineBlockItem.MarketBlockGridContentItem> contentItems = new ArrayList<>();
            for (int j = 0; j < grid_content.size(); j++) {
                // A content item's grid_no is a string, so the cell's int grid_no is turned into a
                // string before comparing. Only matching content belongs to this cell.
                if (grid_content.get(j).grid_no.equals(gridItem.grid_no + "")) {
                    contentItems.add(grid_content.get(j));
                }
            }
            // 如果有背景图则用图片高度算选项的高度，如果没有背景图，则用内容图算
            if (CheckUtil.isListNotEmpty(gridItem.background)) {
                // The first background image's aspect ratio wins over content_rect, which wins
                // over the first content image. Example: width 540 with a 750x300 background gives
                // a height of 216. If none apply, the height stays as inflated.
                gridViewLayoutParams.height =
                        gridViewLayoutParams.width *
                                gridItem.background.get(0).pic_height /
                                gridItem.background.get(0).pic_width;
            } else if (gridItem.content_rect != null && gridItem.content_rect.width > 0) {
                gridViewLayoutParams.height =
                        gridViewLayoutParams.width * gridItem.content_rect.height / gridItem.content_rect.width;
            } else if (contentItems.size() > 0) {
                gridViewLayoutParams.height =
                        gridViewLayoutParams.width * contentItems.get(0).pic_height /
                                contentItems.get(0).pic_width;
            }

            // 内容位置信息，相对于grid左上角的位置, top 和 left为通过占有比例换算过的，其他不用换算
            int contentTop = 0;
            int contentLeft = 0;
            int contentWidth = gridViewLayoutParams.width;
            int contentHeight = gridViewLayoutParams.height;
            // content_rect is in background-image pixels, so every value is scaled by cell width
            // over background width. Example: width 540, background 750, rect left 30, top 20,
            // width 690, height 300 gives left 21, top 14, width 496 and height 215. Without a
            // background, the divisor is the rect's own width, so the content fills the cell
            // width.
            if (gridItem.content_rect != null && gridItem.content_rect.width > 0) {
                // top按背景图的高度缩放，所以还是依赖水平缩放，内容图的位置比例不变
                contentWidth = gridViewLayoutParams.width * gridItem.content_rect.width
                        / (CheckUtil.isListNotEmpty(gridItem.background) ? gridItem.background.get(0).pic_width : gridItem.content_rect.width);
                contentTop = gridViewLayoutParams.width * gridItem.content_rect.top
                        / (CheckUtil.isListNotEmpty(gridItem.background) ? gridItem.background.get(0).pic_width : gridItem.content_rect.width);
                contentLeft = gridViewLayoutParams.width * gridItem.content_rect.left /
                        (CheckUtil.isListNotEmpty(gridItem.background) ? gridItem.background.get(0).pic_width : gridItem.content_rect.width);
                contentHeight = contentWidth * gridItem.content_rect.height / gridItem.content_rect.width;
            }

            switch (gridItem.grid_type) {
                case "T":  // recyclerview
                    final ChildRecyclerView childRecyclerView = (ChildRecyclerView) gridView.findViewById(R.id.gridRecyclerView);
                    final LinearLayout indicator = (LinearLayout) gridView.findViewById(R.id.indicator);
                    final View indicatorB = gridView.findViewById(R.id.indicatorB);

                    final FrameLayout.LayoutParams gridRecyclerLayoutParams = (FrameLayout.LayoutParams) childRecyclerView.getLayoutParams();
                    gridRecyclerLayoutParams.leftMargin = contentLeft;
                    gridRecyclerLayoutParams.topMargin = contentTop;
                    gridRecyclerLayoutParams.width = contentWidth;
                    gridRecyclerLayoutParams.height = contentHeight;

                    final FrameLayout.LayoutParams indicatorLayoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                    // The indicator is placed near the horizontal center of the content area, 8dp
                    // left of it. Its bottom margin is the space below the content plus 15dp, so
                    // it sits just inside the content's lower edge.
                    indicatorLayoutParams.leftMargin = contentLeft + contentWidth / 2 - DisplayUtil.dpIntToPx(8);
                    indicatorLayoutParams.bottomMargin = gridViewLayoutParams.height - contentHeight - contentTop + DisplayUtil.dpIntToPx(15);


                    childRecyclerView.requestDisallowInterceptTouchEvent(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    childRecyclerView.setLayoutManager(layoutManager);

                    // 背景图
                    if (gridItem.background != null && gridItem.background.size() > 0) {
                        smartImageView.setImageUrl(gridItem.background.get(0).pic);
                        smartImageView.setAlpha(1f);
                    }
                    GridColumnAdapter adapter = new GridColumnAdapter(mContext, contentItems, contentHeight);
                    childRecyclerView.setAdapter(adapter);

                    if (gridItem.indicator == 1) {
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }

                    childRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // 获取横向滚动范围
                            int hRange = childRecyclerView.computeHorizontalScrollRange();
                            // 获取已经滚动偏移量
                            int hOffset = childRecyclerView.computeHorizontalScrollOffset();
                            // 可滚动的最大距离
                            int hExtent = hRange - childRecyclerView.computeHorizontalScrollExtent();

                            // Gives the fraction of the scrollable distance already scrolled.
                            // Example: range 2000, extent 1000 and offset 500 give progress 0.5,
                            // which moves indicatorB 5dp along its 10dp track.
                            float progress = (float) (hOffset * 1.0 / hExtent);

                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorB.getLayoutParams();
                            layoutParams.leftMargin = (int) (progress * DisplayUtil.dpIntToPx(10));
                            indicatorB.setLayoutParams(layoutParams);
                        }
                    });
                    break;
                case "B":  // 轮播
                    InfiniteIndicatorLayout mAnimCycleView = (InfiniteIndicatorLayout) gridView.findViewById(R.id.anim_layout);

                    final FrameLayout.LayoutParams imageScrollLayoutParams = (FrameLayout.LayoutParams) mAnimCycleView.getLayoutParams();
                    imageScrollLayoutParams.leftMargin = contentLeft;
                    imageScrollLayoutParams.topMargin = contentTop;
                    imageScrollLayoutParams.width = contentWidth;
                    imageScrollLayoutParams.height = contentHeight;

                    FrameLayout mPagerParent = (FrameLayout) gridView.findViewById(R.id.pager_parent);
                    List<SmartImageView> imageList = new ArrayList<>();
                    // One background view is stacked in pager_parent for each slide. Only the
                    // first starts opaque; the page listener later drives the others' alpha.
                    for (int m = 0; m < contentItems.size(); m++) {
                        // 全局背景
                        SmartImageView smartImageScrollView = new BezelImageView(mContext);
                        if (m == 0) {
                            smartImageScrollView.setAlpha(1f);
                        } else {
                            smartImageScrollView.setAlpha(0f);
                        }
                        smartImageScrollView.setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                )
                        );
                        // Slides beyond the number of background images, or with no background
                        // list, get a blank background view.
                        if (gridItem.background != null && gridItem.background.size() > m) {
                            smartImageScrollView.setImageUrl(gridItem.background.get(m).pic);
                        }

                        mPagerParent.addView(smartImageScrollView);
                        imageList.add(smartImageScrollView);
                    }


                    for (int n = 0; n < contentItems.size(); n++) {
                        final MarketLineBlockItem.MarketBlockGridContentItem contentItem = contentItems.get(n);
                        DefaultSliderView sliderView = new DefaultSliderView(mContext, contentHeight);
                        // Hot-area points are built against the content area size. When none
                        // result, the whole slide gets one listener built from the first hot
                        // area's content and type. With no hot areas at all, no listener is set.
                        final List<PointBean> points = CommonHelper.buildHotAreaPoints(
                                contentItem, contentWidth, contentHeight);
                        if (points.size() > 0) {
                            sliderView.setOnTouchListener(new PointTouchListener(mContext, points));
                        } else if (contentItem.hot_area.size() > 0) {
                            sliderView.setOnTouchListener(new PointTouchListener(mContext,
                                    contentItem.hot_area.get(0).content,
                                    contentItem.hot_area.get(0).content_type));
                        }
                        sliderView.image(contentItem.pic);
                        sliderView.setScaleType(BaseSliderView.ScaleType.FitCenter);
                        sliderView.showImageResForEmpty(R.drawable.ic_picture_placeholder);
                        sliderView.showImageResForError(R.drawable.ic_picture_placeholder);
                        mAnimCycleView.addSlider(sliderView);
                    }
                    mAnimCycleView.setStopScrollWhenTouch(true);
                    if (autoScrollInterval > 0) {
                        // Converts seconds to milliseconds: 5 gives a 5000 ms interval.
                        mAnimCycleView.setInterval(autoScrollInterval * 1000);
                    } else {
                        mAnimCycleView.setInterval(3000);
                    }
                    mAnimCycleView.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);  // 设置指示器位置
                    if (gridItem.indicator != 1) {
                        mAnimCycleView.notifyDataChange();
                    }
                    // Single-element arrays let the anonymous page listener change this state,
                    // since it can only capture final locals. slideFrom holds the drag direction,
                    // lastOffset the first non-zero offset seen, and isChangedSliceFrom whether
                    // the direction is already fixed for this move.
                    final boolean[] slideFrom = new boolean[]{false};  // false为点击
                    final float[] lastOffset = new float[]{0};
                    lastOffset[0] = 0;
                    final boolean[] isChangedSliceFrom = new boolean[]{false};

                    // 滑动ViewPager
                    mAnimCycleView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Carousel positions can run past the slide count, so they are wrapped
                            // onto the slide list: with 3 slides, position 7 maps to index 1.
                            int index = (position %= contentItems.size());
                            // 在位置不为0的状态下，移动到0时，position 都是会变成0，而touch的offset 都为0，但是0是点击事件
                            if (!isChangedSliceFrom[0] && lastOffset[0] != 0 && positionOffset != 0) {
                                if (lastOffset[0] > positionOffset) {
                                    slideFrom[0] = true;  // 左
                                    isChangedSliceFrom[0] = true;
                                } else if (lastOffset[0] < positionOffset) {
                                    slideFrom[0] = false;  // 右
                                    isChangedSliceFrom[0] = true;
                                }
                            }
                            // The first non-zero offset is stored. When the offset returns to 0,
                            // the page has settled: the state is reset and only the current
                            // slide's background is left fully opaque.
                            if (lastOffset[0] == 0) {
                                lastOffset[0] = positionOffset;
                            } else if (positionOffset == 0) {
                                slideFrom[0] = false;
                                lastOffset[0] = 0;
                                isChangedSliceFrom[0] = false;
                                // 回到起始位置，订一下Alpha
                                for (int l = 0; l < imageList.size(); l++) {
                                    imageList.get(l).setAlpha(0f);
                                }
                                imageList.get(index).setAlpha(1f);
                            }
                            // In either direction the current background fades out by the offset
                            // while the next one fades in, wrapping from the last slide to the
                            // first. Example: offset 0.3 gives alphas 0.7 and 0.3.
                            if (slideFrom[0]) {
                                imageList.get(index).setAlpha(1 - positionOffset);
                                if (index == contentItems.size() - 1) {
                                    imageList.get(0).setAlpha(positionOffset);
                                } else {
                                    imageList.get(index + 1).setAlpha(positionOffset);
                                }
                            } else {
                                imageList.get(index).setAlpha(1 - positionOffset);
                                if (index == contentItems.size() - 1) {
                                    imageList.get(0).setAlpha(positionOffset);
                                } else {
                                    imageList.get(index + 1).setAlpha(positionOffset);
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
                default:  // 图片
                    if (gridItem.background != null && gridItem.background.size() > 0) {
                        smartImageView.setImageUrl(gridItem.background.get(0).pic);
                        smartImageView.setAlpha(1f);
                    }

                    final SmartImageView itemImageView = gridView.findViewById(R.id.itemImage);
                    final FrameLayout.LayoutParams itemImageLayoutParams =
                            (FrameLayout.LayoutParams) itemImageView.getLayoutParams();
                    itemImageLayoutParams.leftMargin = contentLeft;
                    itemImageLayoutParams.topMargin = contentTop;

                    if (contentItems.size() > 0) {
                        // 图片的尺寸按后台返回的尺寸缩放,直接除 ，所以这里缩放按Grid水平缩放
                        int imageWidth = contentWidth;
                        if (gridItem.content_rect != null && gridItem.content_rect.width > 0) {
                            imageWidth = contentWidth * contentItems.get(0).pic_width
                                    / gridItem.content_rect.width;
                        }
                        int imageHeight = imageWidth * contentItems.get(0).pic_height
                                / contentItems.get(0).pic_width;
                        itemImageView.loadWithSizeDefaults(contentItems.get(0).pic,
                                new int[]{imageWidth, imageHeight});
                        itemImageLayoutParams.height = imageHeight;
                        itemImageLayoutParams.width = imageWidth;
                        // 热区
                        final List<PointBean> points = CommonHelper.buildHotAreaPoints(
                                contentItems.get(0), contentWidth, contentHeight);
                        if (points.size() > 0) {
                            itemImageView.setOnTouchListener(new PointTouchListener(mContext, points));
                        } else if (contentItems.get(0).hot_area.size() > 0) {
                            itemImageView.setOnTouchListener(new PointTouchListener(mContext,
                                    contentItems.get(0).hot_area.get(0).content,
                                    contentItems.get(0).hot_area.get(0).content_type));
                        }
                    }
            }
        }
    }



    /**
     * Protected, so only subclasses or code in this package can create the adapter; it passes
     * layout resource 0 to the base adapter.
     */
    protected RecyclerLineBlockAdapter() {
        super(0);
    }

}
