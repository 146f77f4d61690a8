/*
 * An image view whose height follows its drawable's aspect ratio at the width it is given, and
 * which turns single taps into hotspot hits. ACTION_DOWN counts a tap and schedules a 500 ms reset
 * of the count. A short ACTION_UP without movement cancels that reset and posts a check 300 ms
 * later. A second ACTION_DOWN in that window cancels the check, so a double tap reports nothing.
 * The check then reports every PointBean whose rectangle contains the press point. All coordinates
 * are raw screen positions, compared directly with the PointBean bounds.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;

import com.zenvidex.app.model.response.PointBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomImageView extends SmartImageView {
    List<PointBean> pointList = new ArrayList<>();
    private int pressX;
    private int pressY;
    private int currentX;
    private int currentY;
    private long pressTime;

    private int tapCount;
    private PressResetTask resetTask;
    private ClickPointChecker clickTask;
    private Handler handler;

    private PointSelectListener pointListener;


    public CustomImageView(Context context) {
        super(context);
        // Handler() binds to the Looper of the thread that builds the view, and both tasks run
        // there.
        handler = new Handler();
    }

    private boolean isMoved() {
        // A move of more than 5 px on either axis counts as movement.
        return Math.abs(pressX - currentX) > 5 || Math.abs(pressY - currentY) > 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The measured height ignores the height spec. For example, width 1000 and a 400x300
            // drawable give ceil(1000 * 300 / 400) = 750.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getRawX and getRawY are screen coordinates, not view-local ones.
        currentX = (int) event.getRawX();
        currentY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressX = (int) event.getRawX();
                pressY = (int) event.getRawY();
                pressTime = Calendar.getInstance().getTimeInMillis();
                tapCount++;
                if (clickTask != null) {
                    handler.removeCallbacks(clickTask);
                }
                resetTask = new PressResetTask();
                // If the finger stays down past 500 ms, the reset sets tapCount to 0, and the
                // press no longer counts as a tap.
                handler.postDelayed(resetTask, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag clears the count and drops the pending reset, so a drag is never treated
                // as a tap.
                if (isMoved()) {
                    tapCount = 0;
                    handler.removeCallbacks(resetTask);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a still press of at most 500 ms qualifies. The reset is cancelled so the
                // count survives until the check, and the 300 ms wait leaves room for a second tap
                // to cancel it.
                if(!isMoved() && (Calendar.getInstance().getTimeInMillis() - pressTime <= 500)){
                    handler.removeCallbacks(resetTask);
                    clickTask = new ClickPointChecker();
                    handler.postDelayed(clickTask, 300);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // Returning true for every event keeps the MOVE and UP events coming to this view.
        return true;
    }

    public void setOnChosePoint(PointSelectListener pointListener) {
        this.pointListener = pointListener;
    }

    public void setPointList(List<PointBean> list) {
        this.pointList = list;
    }

    public class PressResetTask implements Runnable {

        @Override
        public void run() {
            tapCount = 0;
        }
    }

    public class ClickPointChecker implements Runnable {
        @Override
        public void run() {
            // Only a single tap reports hits. Edges are excluded, every matching point is reported
            // in list order, and pointListener must be set before a tap.
            if(tapCount == 1) {
                for (PointBean item : pointList) {
                    if(pressX < item.getX_max() && pressX > item.getX_mix()) {
                        if(pressY > item.getY_min() && pressY < item.getY_max()) {
                            pointListener.onPointChosen(item);
                        }
                    }
                }
            }
            // The count is cleared after every check, whether or not a point matched.
            tapCount = 0;
        }
    }

    public interface PointSelectListener {
        void onPointChosen(PointBean pointBean);
    }

}
