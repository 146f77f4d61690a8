package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The indicator strip of the bargain page that its layout holds.
 */
public class MyStickyIndicator extends LinearLayout {
    public MyStickyIndicator(Context context) {
        super(context);
    }

    public MyStickyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
