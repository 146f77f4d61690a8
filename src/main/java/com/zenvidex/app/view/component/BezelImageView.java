package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SmartImageView used for avatars and for the stacked background layers of a line block.
 */
public class BezelImageView extends SmartImageView {
    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
