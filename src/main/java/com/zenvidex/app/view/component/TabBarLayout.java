/*
 * Builds a fixed three-tab bottom bar and keeps its icons and labels in step with a ViewPager.
 * setViewPager clears the bar, installs a page listener and inflates three equal-weight items,
 * with the first one starting selected. bindTab fills one item's label and remote icon and records
 * that item's selected and unselected URLs in tabs. onPageSelected reads those URLs back to swap
 * icons when the page changes, and shows the first tab's icon larger and without a label when it
 * is the selected page. resetTabs and updateTabStyles restore local drawable icons and fixed
 * labels. Clicks are reported with the child's index.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;

public class TabBarLayout extends LinearLayout{

    /**
     * URL pairs per tab index, taken from bindTab. Only the first bind for an index is stored, and
     * resetTabs empties the array.
     */
    private SparseArray<TabInfo> tabs = new SparseArray<>(4);

    /**
     * Icon height that bindTab uses for a selected first tab or for a tab that shows only an
     * image.
     */
    private int selectedHeight = DisplayUtil.dpIntToPx(39);

    private OnTabSelectedListener listener;

    /**
     * A third of the screen width. bindTab uses it as the icon width for an image-only or selected
     * first tab.
     */
    private int tabWidth;

    public TabBarLayout(Context context) {
        this(context, null);
    }

    public TabBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabWidth = DisplayUtil.getScreenWidth() / 3;
    }

    /**
     * Must run before bindTab, resetTabs or updateTabStyles, since they read children 0 to 2. With
     * a null pager or a null adapter, the bar is left empty. setOnPageChangeListener replaces any
     * listener set earlier through that same method.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();

        if(viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener());

            addTabs();
        }
    }

    /**
     * Inflating with this as parent but attachToRoot false yields LinearLayout params. These can
     * be cast and given width 0 and weight 1, which splits the bar into thirds. Only the first
     * item's image and text start selected, matching page 0.
     */
    private void addTabs() {
        TabClickListener listener = new TabClickListener();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View v1 = inflater.inflate(R.layout.layout_tab_bar_item, this, false);
        LinearLayout.LayoutParams p1 = (LayoutParams) v1.getLayoutParams();
        p1.width = 0;    //平分父容器空间
        p1.weight = 1;

        v1.setOnClickListener(listener);
        v1.findViewById(R.id.tab_image).setSelected(true);
        v1.findViewById(R.id.tab_text).setSelected(true);
        addView(v1);

        View v2 = inflater.inflate(R.layout.layout_tab_bar_item, this, false);
        LinearLayout.LayoutParams p2 = (LayoutParams) v2.getLayoutParams();
        p2.width = 0;    //平分父容器空间
        p2.weight = 1;

        v2.setOnClickListener(listener);
        addView(v2);

        View v3 = inflater.inflate(R.layout.layout_tab_bar_item, this, false);
        LinearLayout.LayoutParams p3 = (LayoutParams) v3.getLayoutParams();
        p3.width = 0;    //平分父容器空间
        p3.weight = 1;

        v3.setOnClickListener(listener);
        addView(v3);
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Walks exactly three children, so the bar must hold three items. Each item's image
            // and text are selected when its index equals the new page.
            for(int i = 0; i < 3; i++) {
                View v = getChildAt(i);

                SmartImageView tabImageView = v.findViewById(R.id.tab_image);
                tabImageView.setSelected(position == i);
                tabImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                TabInfo tabInfo = tabs.get(i);
                LayoutParams params = (LayoutParams) tabImageView.getLayoutParams();

                // Only the first tab, when page 0 is selected, gets the 39dp icon with no label.
                // Every other case uses 28dp with the label shown. The width always copies the
                // height, so icons stay square.
                if(position == 0 && i == 0) {
                    v.findViewById(R.id.tab_text).setVisibility(View.GONE);
                    params.height = DisplayUtil.dpIntToPx(39);
                } else {
                    v.findViewById(R.id.tab_text).setVisibility(View.VISIBLE);
                    params.height = DisplayUtil.dpIntToPx(28);
                }

                params.width = params.height;
                tabImageView.setLayoutParams(params);

                // With no TabInfo, bindTab never ran for this index, and the current icon is kept.
                if(tabInfo != null) {
                    String url = null;
                    if(position == i) {
                        url = tabInfo.selectedUrl;
                    } else {
                        url = tabInfo.unselectedUrl;
                    }

                    // A URL containing .gif in any letter case goes to setImageUrl. Other URLs
                    // load through Glide with animation and transformation turned off.
                    if(CheckUtil.isStringNotEmpty(url)) {
                        if(url.toLowerCase().contains(".gif")) {
                            tabImageView.setImageUrl(url);
                        } else {
                            Glide.with(getContext()).load(url).apply(new RequestOptions().dontAnimate().dontTransform()).into(tabImageView);
                        }
                    }
                }

                TextView tabTextView = (TextView) v.findViewById(R.id.tab_text);
                tabTextView.setSelected(position == i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Marks the clicked item selected and finds its index by identity among the children. Without
     * a listener, nothing is reported and no bounce plays.
     */
    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(final View v) {
            v.setSelected(true);
            for(int i = 0; i < getChildCount(); i++) {
                if(v == getChildAt(i)) {
                    if(listener != null) {
                        listener.onTabSelected(v, i);
                        AnimationUtil.playBounceAnimation(v);
                    }
                    break;
                }
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View tabView, int index);
    }

    public void setTabBarSelectedListener(OnTabSelectedListener l){
        this.listener = l;
    }

    /**
     * Indices outside 0 to 2 are ignored. addTabs must already have run, because the child at
     * index is dereferenced at once.
     */
    public void bindTab(int index, String text, String selectedUrl, String unselectedUrl, String imageName) {
        if(index < 0 || index >= 3) {
            return;
        }

        int height = DisplayUtil.dpIntToPx(28);
        final View v = getChildAt(index);
        TextView tabTextView = (TextView) v.findViewById(R.id.tab_text);
        SmartImageView tabImageView = (SmartImageView) v.findViewById(R.id.tab_image);
        LayoutParams tabImageParams = (LayoutParams) tabImageView.getLayoutParams();
        tabImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Sets a fixed default label for each index, and index 2 also gets a local icon. A
        // non-empty text argument overwrites the label further down.
        if(index == 0) {
            tabTextView.setText("\u9996\u9875");
        } else if(index == 1) {
            tabTextView.setText("\u5546\u57ce");
        } else if(index == 2) {
            tabImageView.setImageResource(R.drawable.tab_my);
            tabTextView.setText("\u6211\u7684");
        }

        int width = height;
        String url = null;
        // A selected tab loads its selected URL. The other tabs load their
        // unselected URL.
        if(tabImageView.isSelected()) {
            url = selectedUrl;
        } else {
            url = unselectedUrl;
        }

        // With a URL, an image-only tab (empty text) or a selected first tab gets selectedHeight
        // by tabWidth; every other tab gets a 28dp square. For example, if getScreenWidth returns
        // 1080, the wide icon is 360px across.
        if(CheckUtil.isStringNotEmpty(url)) {
            if(CheckUtil.isEmpty(text) || (index == 0 && tabImageView.isSelected())) {
                height = selectedHeight;
                width = tabWidth;
            } else {
                height = DisplayUtil.dpIntToPx(28);
                width = height;
            }

            tabImageParams.width = width;
            tabImageParams.height = height;
            tabImageView.setLayoutParams(tabImageParams);
            tabImageView.setImageDrawable(null);

            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .dontTransform();
            if(url.toLowerCase().contains(".gif")) {
                tabImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tabImageView.setImageUrl(url);
            } else {
                // The target sets the drawable itself with CENTER_INSIDE. Clear and failure do
                // nothing, so a failed load leaves the image empty after the reset above.
                Glide.with(getContext())
                        .load(url)
                        .apply(options)
                        .into(new CustomViewTarget<SmartImageView, Drawable>(tabImageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                tabImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                tabImageView.setImageDrawable(resource);
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable drawable) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable drawable) {

                            }
                        });
            }

        } else {
            // Without a URL, the current icon stays and is only resized to a 28dp square.
            tabImageParams.height = DisplayUtil.dpIntToPx(28);
            tabImageParams.width = tabImageParams.height;
            tabImageView.setLayoutParams(tabImageParams);
        }

        // The label hides only when text is empty and a URL image is shown. A non-empty text
        // replaces the default label.
        if(CheckUtil.isEmpty(text)) {
            if(CheckUtil.isStringNotEmpty(url)) {
                tabTextView.setVisibility(View.GONE);
            } else {
                tabTextView.setVisibility(View.VISIBLE);
            }
        } else {
            tabTextView.setVisibility(View.VISIBLE);
            tabTextView.setText(text);
        }

        // Runs last, so for index 0 it overrides the sizes chosen above. A selected first tab gets
        // a 39dp square with no label; otherwise it gets 28dp with the label.
        if(index == 0) {
            if(tabImageView.isSelected()) {
                tabTextView.setVisibility(View.GONE);
                tabImageParams.height = DisplayUtil.dpIntToPx(39);
            } else {
                tabTextView.setVisibility(View.VISIBLE);
                tabImageParams.height = DisplayUtil.dpIntToPx(28);
            }

            tabImageParams.width = tabImageParams.height;
            tabImageView.setLayoutParams(tabImageParams);
        }

        // Keeps the URLs from the first bind of an index. A later bindTab with new URLs still
        // changes the icon now, but page changes keep loading the first pair until resetTabs
        // clears tabs.
        if(tabs.get(index) == null) {
            tabs.put(index, new TabInfo(index, width, height, selectedUrl, unselectedUrl));
        }
    }

    /**
     * Drops the stored URLs, then restores each label from AppConstants.tabTitles and each local
     * icon from getTabIcon. tabTitles needs at least as many entries as there are children.
     */
    public void resetTabs() {
        tabs.clear();

        for(int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            SmartImageView tabImageView = (SmartImageView) v.findViewById(R.id.tab_image);

            TextView tabTextView = (TextView) v.findViewById(R.id.tab_text);
            tabTextView.setText(AppConstants.tabTitles[i]);
            tabTextView.setVisibility(View.VISIBLE);

            int iconId = getTabIcon(i);
            LayoutParams tabImageParams = (LayoutParams) tabImageView.getLayoutParams();
            tabImageParams.height = DisplayUtil.dpIntToPx(28);
            if(i == 0 && tabImageView.isSelected()) //resetTabs(…)方法中，去修正最边上的按钮样式
                tabImageParams.height = DisplayUtil.dpIntToPx(39); //首页的ic高度
            tabImageParams.width = tabImageParams.height;
            tabImageView.setLayoutParams(tabImageParams);

            tabImageView.setImageResource(iconId);
        }
    }

    /**
     * Unlike resetTabs, keeps tabs, so later page changes still load the bound URLs. For tabs 1
     * and 2, only the icon height is reset to 28dp and the width is left as it was. Tab 0 stays
     * square and follows its selected state.
     */
    public void updateTabStyles() {
        int height = DisplayUtil.dpIntToPx(28);

        for(int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);

            if(v == null) continue;

            TextView tabTextView = (TextView) v.findViewById(R.id.tab_text);
            SmartImageView tabImageView = (SmartImageView) v.findViewById(R.id.tab_image);
            LayoutParams tabImageParams = (LayoutParams) tabImageView.getLayoutParams();
            tabImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tabImageParams.height = DisplayUtil.dpIntToPx(28);

            if (i == 0) {
                tabImageView.setImageResource(R.drawable.tab_home);
                tabTextView.setText("\u9996\u9875");
                if(tabImageView.isSelected()) {
                    tabTextView.setVisibility(View.GONE);
                    tabImageParams.height = DisplayUtil.dpIntToPx(39);
                } else {
                    tabTextView.setVisibility(View.VISIBLE);
                    tabImageParams.height = DisplayUtil.dpIntToPx(28);
                }

                tabImageParams.width = tabImageParams.height;

            } else if(i == 1 ) {
                tabTextView.setText("\u5546\u57ce");
                tabImageView.setImageResource(R.drawable.tab_mall);

            } else if(i == 2) {
                tabTextView.setText("\u6211\u7684");
                tabImageView.setImageResource(R.drawable.tab_my);
            }

            tabImageView.setLayoutParams(tabImageParams);
        }
    }

    /**
     * Any index other than 0 to 2 falls back to the home icon.
     */
    private int getTabIcon(int index) {
        int iconId = R.drawable.tab_home;
        switch (index) {
            case 0:
                iconId = R.drawable.tab_home;
                break;
            case 1:
                iconId = R.drawable.tab_mall;
                break;
            case 2:
                iconId = R.drawable.tab_my;
                break;
        }
        return iconId;
    }

    /**
     * Stores only the two URLs; the index and size arguments are accepted but not kept.
     */
    public static class TabInfo {
        String selectedUrl;
        String unselectedUrl;

        public TabInfo(int index, int width, int height, String selectedUrl, String unselectedUrl) {
            this.selectedUrl = selectedUrl;
            this.unselectedUrl = unselectedUrl;
        }
    }

}
