// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): hands on to the served PhotoView 1.2.4.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/** A zoomable image view; pinch, double-tap zoom and tap reports come from uk.co.senab.photoview. */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
