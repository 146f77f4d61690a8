// Stand-in for WheelView's WheelView (com.cncoderx.wheelview): only the members the app calls.
package com.cncoderx.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A vertical wheel of text entries: dragging or flinging turns it, and it settles with one
 * entry in the middle, which is the selected one. Not cyclic, it stops at the first and last.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private OnWheelChangedListener onWheelChangedListener;
    private boolean cyclic;
    private int currentIndex;
    /** Turn of the wheel in pixels: entry i is in the middle at i * itemHeight. */
    private int offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // Item height (40 dp), text size (18 sp), visible count (5) and colours are fixed here,
        // and attrs only reaches View, so wheel attributes set in layout XML, such as entries or
        // cyclic, have no effect, unlike the library's WheelView, which reads its styled
        // attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = Math.round(40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        currentIndex = Math.min(currentIndex, Math.max(0, entries.size() - 1));
        offset = currentIndex * itemHeight;
        invalidate();
    }

    public CharSequence getItem(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        stopAnimation();
        offset = index * itemHeight;
        settle();
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    private int count() {
        return entries.size();
    }

    private int clampOffset(int value) {
        return cyclic ? value : Math.max(0, Math.min((count() - 1) * itemHeight, value));
    }

    /** Takes the entry in the middle as the current one and reports a change. */
    private void settle() {
        if (count() == 0) {
            return;
        }
        int index = Math.round(offset / (float) itemHeight);
        offset = clampOffset(index * itemHeight);
        index = Math.floorMod(offset / itemHeight, count());
        if (index != currentIndex) {
            int old = currentIndex;
            currentIndex = index;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count() == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int first = Math.floorDiv(offset, itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!cyclic && (i < 0 || i >= count())) {
                continue;
            }
            float distance = i * itemHeight - offset;
            drawItem(canvas, entries.get(Math.floorMod(i, count())), centerX, centerY + distance,
                    distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)), textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    /**
     * Draws one entry centred at (x, y); position runs from -1 at the top edge through 0 in the
     * middle to 1 at the bottom edge.
     */
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float position, Paint paint) {
        paint.setColor(textColor(position));
        canvas.drawText(text, 0, text.length(), x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /** Black for the middle entry, grey for the others. */
    protected int textColor(float position) {
        return Math.abs(position) < 0.2f ? Color.BLACK : Color.GRAY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0 || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clampOffset(offset + Math.round(lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = -Math.round(velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling only works out where the wheel would stop; it then turns there and settles.
                scroller.fling(0, offset, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                int target = clampOffset(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
                scroller.forceFinished(true);
                animator = ValueAnimator.ofInt(offset, target).setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        settle();
                        invalidate();
                    }
                });
                animator.start();
                break;
            default:
                break;
        }
        return true;
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
