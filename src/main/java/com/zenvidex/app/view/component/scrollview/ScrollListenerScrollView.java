/*
 * A ScrollView that passes each change of its scroll offsets to one listener that can be set,
 * after the framework has handled the change.
 */
package com.zenvidex.app.view.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {

    public void setOnCustomerScrollChangeListener(OnScrollChangeListener onCustomerScrollChangeListener) {
        this.onCustomerScrollChangeListener = onCustomerScrollChangeListener;
    }

    public OnScrollChangeListener getOnCustomerScrollChangeListener() {
        return onCustomerScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets in pixels, and oldl and oldt
         * are the previous ones, exactly as onScrollChanged receives them.
         */
        void onScrollChange(int l, int t, int oldl, int oldt);
    }

    /**
     * Null means nothing is notified; setting another listener replaces the previous one.
     */
    private OnScrollChangeListener onCustomerScrollChangeListener;

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the listener sees the change only after the view has handled it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomerScrollChangeListener != null) {
            onCustomerScrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
    }
}
