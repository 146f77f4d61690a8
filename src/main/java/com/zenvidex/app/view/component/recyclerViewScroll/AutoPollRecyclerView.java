/*
 * A RecyclerView that, after startPolling, scrolls its content up by one row plus a gap every
 * second and handles no touches. Scheduling goes through a static PollRunnable that holds only a
 * weak reference to the view. Each run posts itself again until stopPolling clears running and
 * removes the pending callback.
 */
package com.zenvidex.app.view.component.recyclerViewScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.util.DisplayUtil;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    private boolean running; //标示是否正在自动轮询
    /**
     * Set only by startPolling and never cleared, so the runnable's check on it only blocks runs
     * before the first start.
     */
    private boolean started;

    /**
     * A single instance lets removeCallbacks in stopPolling match the object that was posted.
     */
    PollRunnable pollTask = new PollRunnable(this);


    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void startPolling() {
        // Stopping first removes a pending run, so a restart does not leave two chains that each
        // scroll once a second.
        if (running) {
            stopPolling();
        }
        started = true;
        running = true;
        this.postDelayed(pollTask, 1000);
    }

    public void stopPolling() {
        running = false;
        this.removeCallbacks(pollTask);
    }

    static class PollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;
        private int scrollTicks = 0;

        public PollRunnable(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {

            AutoPollRecyclerView view = viewRef.get();
            // Returning here ends the chain, because the next post happens only further down.
            if (view == null || !view.running || !view.started) {
                return;
            }
            scrollTicks++;
            // 根据item的个数进行滚动操作
            LayoutManager layoutManager = view.getLayoutManager();
            // With no laid-out children the scroll is skipped, but the run is still rescheduled.
            if (layoutManager.getChildCount() > 0) {
                // 实现滚动
                view.smoothScrollBy(0, layoutManager.getChildAt(0).getHeight() + DisplayUtil.dpIntToPx(10));
            }
            view.postDelayed(view.pollTask, 1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //返回false 则拦截所有的触摸效果
        return false;
    }
}
