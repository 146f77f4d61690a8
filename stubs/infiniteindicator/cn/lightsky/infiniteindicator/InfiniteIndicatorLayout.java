// Stand-in for InfiniteIndicator's InfiniteIndicatorLayout (the app's modified copy): only the members the app calls.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.indicator.RecycleAdapter;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

/**
 * A pager of slides with a row of dots for the current slide. It loops (the last slide is
 * followed by the first) unless built not to, and pages by itself every interval once
 * auto-scroll is started, pausing while it is touched.
 */
public class InfiniteIndicatorLayout extends FrameLayout {

    public static final long DEFAULT_INTERVAL = 2500;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final RecycleAdapter mRecycleAdapter = new RecycleAdapter();
    private ViewPager.OnPageChangeListener mOuterListener;
    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll;
    private boolean isStopScrollWhenTouch = true;
    private int indicatorColor = Color.WHITE;
    private int imageCount = -1;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = mRecycleAdapter.getCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            scheduleScroll();
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(mRecycleAdapter);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** infinite: whether the slides loop. */
    public InfiniteIndicatorLayout(Context context, boolean infinite) {
        this(context);
        mRecycleAdapter.setLoop(infinite);
    }

    /** Adds a slide after the others and shows the first slide. */
    public <T extends BaseSliderView> void addSlider(T slider) {
        mRecycleAdapter.addSlider(slider);
        notifyDataChange();
    }

    public void removeAllSliders() {
        mRecycleAdapter.removeAllSliders();
        notifyDataChange();
    }

    /** Redraws the pages and dots and shows the first slide. */
    public void notifyDataChange() {
        mRecycleAdapter.notifyDataSetChanged();
        rebuildIndicator();
        initFirstPage();
    }

    /** Shows the first slide, in the middle of the loop so that both directions can be paged. */
    public void initFirstPage() {
        int realCount = mRecycleAdapter.getRealCount();
        mViewPager.setCurrentItem(mRecycleAdapter.isLooping() ? realCount * (RecycleAdapter.LOOP_ROUNDS / 2) : 0, false);
        updateIndicator();
    }

    /** Shows the first slide and starts paging by itself. */
    public void start() {
        initFirstPage();
        startAutoScroll();
    }

    /** Pages every interval from now on, once there is more than one slide; a non-positive interval never pages. */
    public void startAutoScroll() {
        isAutoScroll = true;
        scheduleScroll();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(scrollTask);
    }

    private void scheduleScroll() {
        removeCallbacks(scrollTask);
        if (isAutoScroll && interval > 0) {
            postDelayed(scrollTask, interval);
        }
    }

    /** With a video slide first: the slides do not loop or page by themselves, and the dots count the images. */
    public void setHasVideo(boolean hasVideo, int imageCount) {
        this.imageCount = hasVideo ? imageCount : -1;
        if (hasVideo) {
            mRecycleAdapter.setLoop(false);
            stopAutoScroll();
        }
        notifyDataChange();
    }

    public RecycleAdapter getAdapter() {
        return mRecycleAdapter;
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            scheduleScroll();
        }
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        isStopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (mOuterListener != null) {
            mViewPager.removeOnPageChangeListener(mOuterListener);
        }
        mOuterListener = onPageChangeListener;
        if (onPageChangeListener != null) {
            mViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    /** gravity of the dots within this layout, e.g. Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL. */
    public void setIndicatorPosition(int gravity) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.gravity = gravity;
        mIndicator.setLayoutParams(params);
    }

    /** The app passes the dots' gravity here too (81 = BOTTOM | CENTER_HORIZONTAL). */
    public void setHasFirstPosition(int gravity) {
        setIndicatorPosition(gravity);
    }

    public void setIndicatorLayoutParams(LayoutParams params) {
        mIndicator.setLayoutParams(params);
    }

    /** Colour of the current slide's dot. */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateIndicator();
    }

    private int dotCount() {
        return imageCount >= 0 ? imageCount : mRecycleAdapter.getRealCount();
    }

    private void rebuildIndicator() {
        mIndicator.removeAllViews();
        int count = dotCount();
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int realCount = mRecycleAdapter.getRealCount();
        // With a video slide first, slide n is image n - 1 and the video has no dot.
        int current = realCount == 0 ? -1 : mViewPager.getCurrentItem() % realCount - (imageCount >= 0 ? 1 : 0);
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? indicatorColor : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isStopScrollWhenTouch && isAutoScroll) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scrollTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                scheduleScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
