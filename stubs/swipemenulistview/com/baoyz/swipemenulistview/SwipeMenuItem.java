// Stand-in for SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview): only the members the app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu: a title on a background, of a given width in pixels. */
public class SwipeMenuItem {

    final Context context;
    String title;
    int titleColor;
    int titleSize;
    int width;
    Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}
