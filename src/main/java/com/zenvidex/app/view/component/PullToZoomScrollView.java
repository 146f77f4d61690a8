/*
 * Enlarges the header image while the user pulls down at the top of the scroll, then springs it
 * back on release. It needs child 0 to be a FrameLayout whose child 0 is a SmartImageView and
 * child 1 a FrameLayout; onMeasure finds these once and sets their resting height and top margin.
 * onTouchEvent turns the pull into a negative value for setT, which grows the image and pushes the
 * content down. animateRestore animates that value back to 0, and onScrollChanged gives the image
 * a parallax shift.
 */
package com.zenvidex.app.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.zenvidex.app.util.DisplayUtil;

public class PullToZoomScrollView extends NestedScrollView {
    private SmartImageView zoomImage;
    private FrameLayout headerContainer;
    private FrameLayout contentContainer;

    /**
     * Resting image height: half the screen height minus 90dp, converted to pixels.
     */
    private int zoomHeight;

    private boolean zooming;
    /**
     * Latest scroll position from onScrollChanged; pulls count only while it is 0 or less.
     */
    private int scrollY = 0;
    private float downY = 0;
    private float pullDistance = 0;
    private boolean touchTracking;

    private ObjectAnimator restoreAnimator;
    private boolean measured;
    private int screenHeight;

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(OVER_SCROLL_NEVER);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        zoomHeight = screenHeight / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
    }

    private void animateRestore() {
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            return;
        }
        // The "t" property makes the animator call setT, running it from the quarter pull back to
        // 0; a 200px pull starts at -50.
        restoreAnimator = ObjectAnimator.ofInt(this, "t", (int) -pullDistance / 4, 0);
        restoreAnimator.setDuration(150);
        restoreAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The layout lookup and resting sizes are applied once only, so later measure passes keep
        // the sizes setT has set.
        if (!measured) {
            headerContainer = (FrameLayout) getChildAt(0);
            zoomImage = (SmartImageView) headerContainer.getChildAt(0);
            contentContainer = (FrameLayout) headerContainer.getChildAt(1);
            zoomImage.getLayoutParams().height = zoomHeight;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            lp.topMargin = DisplayUtil.dpIntToPx(166);
            measured = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = t;
        if (t <= zoomHeight && t >= 0) {
            if (!zooming) {
                // Moving the image down by half the scroll makes it scroll at half speed; t 100
                // gives a translation of 50.
                zoomImage.setTranslationY(t / 2);
            }
        }
        if (zooming) {
            // Any scroll during a pull is undone, so the gesture resizes the header instead of
            // moving the content.
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (scrollY <= 0) {
                    if (!touchTracking) {
                        // The pull starts at the first MOVE seen at the top, not at the DOWN
                        // event, so it counts from where the top was reached.
                        downY = ev.getY();
                        touchTracking = true;
                    }
                    // Moving back above the start clamps to 0 instead of shrinking the image below
                    // its resting height.
                    pullDistance = Math.max(0, ev.getY() - downY);
                    if (pullDistance > 0) {
                        zooming = true;
                        setT((int) -pullDistance / 4);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    animateRestore();
                    zooming = false;
                }
                // Resetting tracking makes the next pull take a fresh downY.
                touchTracking = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Zero or negative t sets the header and content sizes; positive t just scrolls to the
     * top.
     */
    public void setT(int t) {
        scrollTo(0, 0);
        if (t <= 0) {
            // Image height and content margin both grow by -t; t -50 adds 50px to each. Requesting
            // layout on the image also lays out its parents, which picks up the new margin.
            zoomImage.getLayoutParams().height = zoomHeight - t;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            lp.topMargin = DisplayUtil.dpIntToPx(166) - t;
            zoomImage.requestLayout();
        }
    }
}
