/*
 * Drives a floating tab strip on a page. create returns a holder only when the float nav is
 * enabled and its relat_block equals the given template, otherwise null. refresh then shows or
 * hides all the strip's views, and when there is content, populate sizes the board and tab row to
 * the screen width, binds the items to a horizontal RecyclerView through FloatNavItemAdapter and
 * wires a progress bar for more than five tabs. applyScrollOffset and applyViewHeight move the
 * strip down by setting its top margin past 71 dp.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfoFloatNavList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.progress.BarPercentView;

public class FloatNavHolder {

    private Context context;
    private View contentView;
    private SmartImageView backgroundImage;
    private SmartImageView containerImage;
    private FrameLayout frameLayout;
    private LinearLayout linearLayout;
    private RecyclerView recyclerView;
    private BarPercentView percentBar;
    private GoodsHomeAllInfoFloatNavList navData;

    /**
     * A null relat_block, an empty one or one that differs from template all give null, so callers
     * must check the result.
     */
    public static FloatNavHolder create(boolean enableFloatNav, String template, GoodsHomeAllInfoFloatNavList floatNavList, View root, Context context) {
        if (enableFloatNav && floatNavList != null && CheckUtil.isStringNotEmpty(floatNavList.relat_block) && floatNavList.relat_block.equals(template)) {
            return new FloatNavHolder(floatNavList, root,context);
        }
        return null;
    }

    /**
     * All views are looked up once here, so root must contain every id used.
     */
    private FloatNavHolder(GoodsHomeAllInfoFloatNavList floatNavList, View root, Context context) {

        this.navData = floatNavList;
        this.context = context;
        contentView = root.findViewById(R.id.scrollableTab);
        backgroundImage = root.findViewById(R.id.scrollableTabBackground);
        containerImage = root.findViewById(R.id.boardImageView);
        frameLayout = root.findViewById(R.id.boardContainer);
        linearLayout = root.findViewById(R.id.tabsContainer);
        recyclerView = root.findViewById(R.id.tabsRecyclerView);
        percentBar = root.findViewById(R.id.percentBar);

    }

    private void populate() {
        if (navData != null) {
            backgroundImage.setImageUrl(navData.pic_background);
            containerImage.setImageUrl(navData.pic_container);

            if (CheckUtil.isListNotEmpty(navData.content_list)) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                // The board takes 0.9638889 of the screen width and the tab row 17/18; on a 1080
                // px screen that is 1041 px and 1020 px.
                float containerWidth = 0.9638889F * width;
                float backgroundWidth = 17 / 18f * width;

                ViewGroup.LayoutParams tabsParams = linearLayout.getLayoutParams();
                tabsParams.width = (int) backgroundWidth;
                linearLayout.setLayoutParams(tabsParams);
                float itemWidth = 0;
                // Up to four tabs share the row evenly and five or more get a fifth each: 3 tabs
                // on 1020 px are 340 px, 8 tabs are 204 px so the rest scroll.
                if (navData.content_list.size() < 5) {
                    itemWidth = backgroundWidth / navData.content_list.size();
                } else {
                    itemWidth = backgroundWidth / 5f;
                }
                ViewGroup.LayoutParams boardParams = frameLayout.getLayoutParams();
                boardParams.width = (int) containerWidth;
                frameLayout.setLayoutParams(boardParams);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                FloatNavItemAdapter adapter = new FloatNavItemAdapter(this, R.layout.list_item_float_nav_tab, navData.content_list, itemWidth);
                recyclerView.setAdapter(adapter);
                // Clearing first keeps repeated refresh calls from stacking scroll listeners on
                // the same RecyclerView.
                recyclerView.clearOnScrollListeners();

                // Exactly five tabs fit the row, so the bar only shows from six on.
                if (navData.content_list.size() > 5) {
                    percentBar.setVisibility(View.VISIBLE);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            updateProgress(recyclerView);
                        }
                    });
                    // Sets the bar once for the start position, before any scroll event arrives.
                    updateProgress(recyclerView);
                } else {
                    percentBar.setVisibility(View.GONE);
                }

            }
        }
    }

    private void setAllVisibility(int visibility) {
        contentView.setVisibility(visibility);
        backgroundImage.setVisibility(visibility);
        frameLayout.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        percentBar.setVisibility(visibility);
    }

    private void updateProgress(@NonNull RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // first is a float, so the division below is not integer division.
            float first = layoutManager.findFirstVisibleItemPosition();
            // While the fifth tab (index 4) is still the last visible one, the strip counts as
            // unscrolled.
            if (layoutManager.findLastVisibleItemPosition() <= 4) {
                percentBar.setPercentage(0f);
            } else {
                // With 8 tabs size is 3: first 0 gives 0 and first 3 gives 100 percent.
                int size = navData.content_list.size() - 5;
                // Guards the division; when it fails the bar keeps its last value.
                if (size>0){
                    percentBar.setPercentage(first / size * 100);
                }
            }
        }
    }

    /**
     * Must be called after create for the strip to show; with no content every view is set to GONE
     * and nothing is bound.
     */
    public void refresh() {
        if (navData != null && CheckUtil.isListNotEmpty(navData.content_list)) {
            setAllVisibility(View.VISIBLE);
            populate();
        } else {
            setAllVisibility(View.GONE);
        }
    }

    /**
     * 根据滚动偏移量，修改FloatNav位置
     */
    void applyScrollOffset(int scrollY) {
        // defaultTop is 71 dp in pixels, e.g. 213 px at density 3; scrollY 300 then gives
        // topMargin 87. At or below defaultTop the margin is left as it was, not reset.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        int defaultTop = DisplayUtil.dpIntToPx(71);
        if (scrollY > defaultTop) {
            margin.topMargin = scrollY - defaultTop;
            contentView.setLayoutParams(margin);
        }
    }

    void applyViewHeight(View view) {
        // A layout height of 0 or a negative value such as match_parent or wrap_content falls back
        // to the measured height, so the view should be measured first.
        int viewHeight = view.getLayoutParams().height;
        if (viewHeight <= 0) {
            viewHeight = view.getMeasuredHeight();
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        int defaultTop = DisplayUtil.dpIntToPx(71);
        if (viewHeight > defaultTop) {
            margin.topMargin = viewHeight - defaultTop;
            contentView.setLayoutParams(margin);
        }
    }
}
