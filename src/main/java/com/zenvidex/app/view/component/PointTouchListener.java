/*
 * Turns touches on a view into single taps that open content. A tap opens either the first hotspot
 * rectangle that contains the press point or, when there are no hotspots, a default content. A tap
 * counts when the finger lifts within 500 ms of the press and no more than 5 px away from it. The
 * open is posted 300 ms later and runs only if clickCount is exactly 1, so a second press in that
 * window cancels it. onTouch and the two Runnables share the press coordinates and clickCount
 * through a Handler bound to the constructing thread's Looper.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zenvidex.app.model.response.PointBean;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 热点区域监听类</br>
 */
public class PointTouchListener implements View.OnTouchListener {
    List<PointBean> points = new ArrayList<>();

    private Context context;

    private int clickCount;
    private int pressY;
    private int pressX;
    private int currentY;
    private int currentX;
    private long downTime;
    private String defaultContent;
    private String defaultContentType;
    private PointClickTask clickTask;
    private PressResetTask resetTask;
    private Handler handler = new Handler();


    /**
     * pointlist must be non-null. With an empty list the default content and type stay null, so a
     * tap opens null content.
     */
    public PointTouchListener(Context context, List<PointBean> pointlist) {
        this.context = context;
        if (pointlist.size() > 0) {
            this.points = pointlist;
        } else {
            points = new ArrayList<>();
        }
    }

    /**
     * With no hotspots every accepted tap opens this default content.
     */
    public PointTouchListener(Context context, String defaultContent, String defaultContentType) {
        this.context = context;
        this.defaultContent = defaultContent;
        this.defaultContentType = defaultContentType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        currentX = (int) event.getX();
        currentY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressX = (int) event.getX();
                pressY = (int) event.getY();
                downTime = Calendar.getInstance().getTimeInMillis();
                // Counts presses since the last reset. The count is cleared by PressResetTask, by
                // a move past the threshold, by a slow or moved release, or after the click task
                // runs.
                clickCount++;
                if (clickTask != null) {
                    handler.removeCallbacks(clickTask);
                }
                resetTask = new PressResetTask();
                // If the finger stays down 500 ms with no move events, the count is reset. A
                // release after that is also too slow to count as a tap.
                handler.postDelayed(resetTask, 500);

                break;
            case MotionEvent.ACTION_MOVE:
                // The drag threshold here is 4 dp, while isMoved uses 5 raw pixels. Any move event
                // at all cancels the pending reset.
                if (Math.abs((int) event.getX() - pressX) > DisplayUtil.dpIntToPx(4) || Math.abs((int) event.getY() - pressY) > DisplayUtil.dpIntToPx(4)) {
                    clickCount = 0;
                }
                handler.removeCallbacks(resetTask);
                break;
            case MotionEvent.ACTION_UP:
                // 用户离开手机屏幕之后,要执行以下操作

                if (!isMoved() && Calendar.getInstance().getTimeInMillis() - downTime <= 500) {
                    // 按下后500毫秒内抬起且未移动,则延迟300毫秒执行单击
                    handler.removeCallbacks(resetTask);
                    // 这里要执行操作是用户点击时需要执行的内容

                    clickTask = new PointClickTask();
                    handler.postDelayed(clickTask, 300);
                } else {
                    clickCount = 0;
                }

                break;
            default:
                break;
        }

        // Returning true consumes every event, so the view's own click handling never receives
        // them.
        return true;
    }

    public class PressResetTask implements Runnable {

        @Override
        public void run() {
            // 恢复
            clickCount = 0;
        }

    }

    private boolean isMoved() {
        boolean ret = false;
        if (Math.abs(pressX - currentX) > 5) {
            ret = true;
        }
        if (Math.abs(pressY - currentY) > 5) {
            ret = true;
        }
        return ret;
    }

    public class PointClickTask implements Runnable {
        @Override
        public void run() {
            // Two quick taps leave the count at 2 when this runs, so nothing opens and the count
            // returns to 0.
            if (clickCount == 1) {
                if (points.size() > 0) {
                    for (PointBean point : points) {
                        // 判断是否在点击的范围内
                        Log.d("mDownInScreenXX", "mDownInScreenX:" + pressX + "mDownInScreenY:"+pressY+point.toString());
                        // The bounds are strict, so a press exactly on an edge misses. The first
                        // matching rectangle wins. If none match, nothing opens and there is no
                        // fallback to the default.
                        if (pressX < point.getX_max() && pressX > point.getX_mix() && pressY > point.getY_min() && pressY < point.getY_max()) {
                            openContent(point.getContent(), point.getContent_type());
                            break;
                        }else{
                            continue;
                        }
                    }
                } else {
                    openContent(defaultContent,defaultContentType);
                }

            }
            clickCount = 0;
        }

    }


    private void openContent(String content,String contentType) {
        // The scene argument is always an empty string here.
        CommonHelper.openContentByType(context, content, contentType, "");
    }

}
