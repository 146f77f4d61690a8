/*
 * Decides on each move whether the parent may intercept the gesture, by comparing the total
 * vertical and horizontal distance from the down point, and then always dispatches the event
 * normally.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向滑动交给父view处理，其余滑动由自身处理
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Position of the last ACTION_DOWN; every move is measured from here, not from the previous
     * move.
     */
    private float downY, downX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction() is compared unmasked, so multi-touch pointer actions fall to the default
        // branch and do not reset the down point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float ys = ev.getY();
                //横向滑动取消出发父view事件
                float dxs = Math.abs(ev.getX() - downX);
                float dys = Math.abs(ys - downY);
                //判断 如果y方向偏移超过0.5且大于x方向偏移，允许父view拦截
                if (dys > 0.5 && dys > dxs) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            default:
                break;
        }
        // super always runs, so the list handles every event itself whichever flag was set.
        return super.dispatchTouchEvent(ev);
    }
}
