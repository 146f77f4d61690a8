/*
 * Drops any click that comes less than 800 ms after the last accepted one and passes every other
 * click to the subclass's onSafeClick.
 */
package com.zenvidex.app.util;

import android.view.View;

/**
 * 防止对一个view快速点击两次
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * This is static, so one 800 ms window is shared by every instance: a click on one view can
     * suppress a click on another.
     */
    private static long lastClickTime;

    protected boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long dur = currentTimeMillis - lastClickTime;

        // A gap of 0 or less is not treated as a repeat, so that click is accepted and resets the
        // mark.
        if (0 < dur && dur < 800) {
            return true;
        } else {
            lastClickTime = currentTimeMillis;
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (isDoubleClick()) {
            return;
        }

        onSafeClick(v);
    }

    protected abstract void onSafeClick(View view);
}
