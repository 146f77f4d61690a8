/*
 * Shows one tab per page of a ViewPager, built from the pager's adapter by setViewPager.
 * setViewPager must run first, because setCurrentTab and the tab taps use the pager. It registers
 * this view as the pager's page-change listener. onPageScrolled feeds scrollPosition and
 * scrollOffset to onDraw, which slides the indicator between tabs. onPageSelected and
 * setCurrentTab set currentTab, recolour the titles and scroll the chosen tab to the middle.
 */
package com.zenvidex.app.view.component.TabLayoutView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of title tabs over a ViewPager, with an indicator line under the current tab that follows
 * the pager as it scrolls. A tap moves the pager to its page and tells the OnTabSelectListener.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Child i is the title TextView for page i; getTitleView casts children by that index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight = DisplayUtil.dpIntToPx(2);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * currentTab drives the text colours and centring, while scrollPosition and scrollOffset drive
     * the indicator, so the two can differ in the middle of a swipe.
     */
    private int currentTab;
    private int scrollPosition;
    private float scrollOffset;
    private int textSelectColor = Color.parseColor("#EC652B");
    private int textUnselectColor = Color.parseColor("#333333");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the tabs, weighted 1 each, stretch to fill the width when they fit in it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the indicator would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // The indicator starts in the selected text colour; later, only setIndicatorColor changes
        // it, not setTextSelectColor.
        indicatorPaint.setColor(textSelectColor);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter titles.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps a second call with the same pager from registering this listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = DisplayUtil.dpIntToPx(10);
        // The pager needs its adapter before this call; a null adapter throws here.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the pager's current item, so a tap on the page already
                    // shown counts as a reselect.
                    if (SlidingTabLayout.this.viewPager.getCurrentItem() != position) {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // With wrap_content and weight 1, leftover width is shared equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Both start at the pager's page, so the colours and the indicator begin on the same tab.
        currentTab = scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        updateTabStyles();
    }

    /**
     * Gives the pager an adapter over the fragments, titled by titles, then builds the tabs.
     */
    public void setViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        // The adapter is set first because setViewPager reads the titles and the count from it.
        viewPager.setAdapter(new InternalViewPagerAdapter<>(activity.getSupportFragmentManager(), titles, fragments));
        setViewPager(viewPager);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // setCurrentItem may also call onPageSelected, which repeats the same update.
        viewPager.setCurrentItem(position);
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        // Returns null for a position with no tab, since getChildAt gives null out of range.
        return (TextView) tabsContainer.getChildAt(position);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Centres the tab; HorizontalScrollView clamps the target at its ends. Example: a
            // width of 360 and a tab at left 400 with width 80 scroll to 400 - (360 - 80) / 2 =
            // 260.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The indicator follows the scroll position, not currentTab, so it moves with the finger
        // during a swipe.
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Interpolates toward the next tab: tab 0 at 0..100, tab 1 at 100..180 and offset 0.5 give
        // left 50 and right 140.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // Tab positions are in content coordinates and the canvas is already scrolled, so the bar
        // moves with the tabs.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the view, and offset runs from 0 to 1 toward the
        // next page.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
