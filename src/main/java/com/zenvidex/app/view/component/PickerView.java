/*
 * Draws a vertical wheel of PickerViewAddress names around the item at selectedIndex, with text
 * size and alpha shrinking with distance from the centre. Touch events go to handleDown,
 * handleMove and handleUp. Dragging changes offset and rotates the list one item at a time, so the
 * centre index itself never changes. Releasing starts a Timer task that posts to the handler every
 * 10 ms, which eases offset back to zero and then gives the centre item to the listener. Nothing
 * is drawn until the first onMeasure has stored the view size.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenvidex.app.model.response.PickerViewAddress;
import com.zenvidex.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义滑动选择器
 */
public class PickerView extends View {

    /**
     * Text size an item gets exactly at the centre; calcScale blends from minTextSize up to this,
     * and minTextSize times 2.8 is also the row height.
     */
    private float maxTextSize = DisplayUtil.dpIntToPx(18);

    private float minTextSize = DisplayUtil.dpIntToPx(14);

    private float maxAlpha = 255;

    /**
     * Alpha for items at viewHeight / 4 or farther from the centre; it rises to maxAlpha at the
     * centre.
     */
    private float minAlpha = 120;

    private Paint paint;

    private float lastTouchY;
    private int textColor = 0x333333;
    /**
     * A cancelled Timer cannot schedule again, so onDetachedFromWindow drops it and
     * onAttachedToWindow makes a new one.
     */
    private Timer timer;
    private List<PickerViewAddress> addresses;
    /**
     * Position in addresses that is drawn at the centre; dragging rotates the list instead of
     * changing this.
     */
    private int selectedIndex;
    /**
     * Vertical shift of every row in pixels, positive downward; handleMove keeps it within half a
     * row and the settle ticks return it to 0.
     */
    private float offset = 0;
    /**
     * Non-null only while a settle is running; the handler checks it so the selection is reported
     * once.
     */
    private HandlerTask scrollTask;
    private OnSelectListener listener;
    private int viewHeight;
    private int viewWidth;
    private boolean ready = false;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A new touch stops a running settle and keeps offset where it is, so the finger carries on
     * from the current position.
     */
    private void handleDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        if (addresses.isEmpty()) {
            lastTouchY = event.getY();
            return;
        }
        offset += event.getY() - lastTouchY;
        // Each time the drag passes half a row, the list is rotated one step and offset jumps back by a
        // full row, so the drawn text does not jump. With minTextSize at 42px, a row is 117.6px
        // and the switch happens at 58.8px. Dragging down (positive offset) brings the previous
        // item to the centre.
        while (offset > minTextSize * 2.8f / 2) {
            rotateBackward();
            offset -= minTextSize * 2.8f;
        }
        while (offset < -minTextSize * 2.8f / 2) {
            rotateForward();
            offset += minTextSize * 2.8f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        // A release with no displacement needs no settle and reports no selection.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // The task only posts a message every 10 ms; all changes to offset happen in the handler.
        scrollTask = new HandlerTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {
        if (addresses.size() > 0) {
            // The centre item is scaled by offset alone: viewHeight 400 gives radius 100, and
            // offset 50 gives scale 1 - 0.25 = 0.75.
            float scale = calcScale(viewHeight / 4.0f, offset);
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
            float x = (float) (viewWidth / 2.0);
            float y = (float) (viewHeight / 2.0 + offset);
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            // Subtracting the midpoint of the font's top and bottom centres the glyphs on y; with
            // top -50 and bottom 13 the baseline sits 18.5px below y.
            float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
            canvas.drawText(addresses.get(selectedIndex).name, x, baseline, paint);

            for (int i = 1; (selectedIndex - i) >= 0; i++) {
                drawItem(canvas, i, -1);
            }
            for (int i = 1; (selectedIndex + i) < addresses.size(); i++) {
                drawItem(canvas, i, 1);
            }
        }
    }

    /**
     * Draws the item index rows from the centre, above for direction -1 and below for 1. With a
     * 117.6px row, index 1, direction -1 and offset 20, drawOffsetY is 97.6, so the row above is
     * drawn 97.6px above the centre, moved down with the drag.
     */
    private void drawItem(Canvas canvas, int index, int direction) {
        float itemHeight = minTextSize * 2.8f;
        float drawOffsetY = itemHeight * index + (offset * direction);
        float scale = calcScale(viewHeight / 4.0f, drawOffsetY);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (viewHeight / 2.0 + direction * drawOffsetY);
        float x = (float) (viewWidth / 2.0);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(addresses.get(selectedIndex + direction * index).name, x, baseline, paint);
    }

    private void init() {
        timer = new Timer();
        addresses = new ArrayList<PickerViewAddress>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * Sends the first item to the end so the following item reaches selectedIndex; this reorders
     * the list given to setData in place.
     */
    private void rotateForward() {
        PickerViewAddress temp = addresses.get(0);
        addresses.remove(0);
        addresses.add(temp);
    }

    private void rotateBackward() {
        PickerViewAddress temp = addresses.get(addresses.size() - 1);
        addresses.remove(addresses.size() - 1);
        addresses.add(0, temp);
    }

    /**
     * Falls off with the square of distance and is clamped at 0: distance 0 gives 1, half the
     * radius gives 0.75, the radius or more gives 0.
     */
    private float calcScale(float radius, float distance) {
        float scale = (float) (1 - Math.pow(distance / radius, 2));
        if (scale < 0) {
            scale = 0;
        }
        return scale;
    }

    public interface OnSelectListener {
        void onSelect(PickerViewAddress item);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
    }

    public void notifySelected() {
        if (listener != null) {
            listener.onSelect(addresses.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ready) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        ready = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops queued ticks so none changes offset or redraws after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
        }
        return true;
    }

    /**
     * Each tick moves offset 2px toward 0 and redraws; from 30 it reaches 0 after 15 ticks and
     * stops on the next, about 160 ms in all.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (Math.abs(offset) < 2) {
                offset = 0;
                // Ticks queued before the cancel still arrive here, but scrollTask is null by
                // then, so onSelect fires once per settle.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // offset / |offset| is the sign, so this steps 2px toward zero from either side.
                offset -= offset / Math.abs(offset) * 2;
            }
            invalidate();
        }
    };

    class HandlerTask extends TimerTask {

        Handler handler;

        public HandlerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    /**
     * The list is kept, not copied, and later drags reorder it. Five or four items select index 2;
     * zero or one select 0.
     */
    public void setData(List<PickerViewAddress> addresses) {
        this.addresses = addresses;
        if (this.addresses.size() > 1) {
            selectedIndex = this.addresses.size() / 2;
        } else {
            selectedIndex = 0;
        }
        invalidate();
    }
}
