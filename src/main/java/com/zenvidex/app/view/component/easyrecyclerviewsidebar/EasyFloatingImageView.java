package com.zenvidex.app.view.component.easyrecyclerviewsidebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of the floating view shown while an image section of EasyRecyclerViewSidebar is
 * touched.
 */
public class EasyFloatingImageView extends AppCompatImageView {
    public EasyFloatingImageView(Context context) {
        super(context);
    }

    public EasyFloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
