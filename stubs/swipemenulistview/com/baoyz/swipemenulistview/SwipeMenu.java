// Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview): only the members the app calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row, made by the list's SwipeMenuCreator for the row's view type. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /** The list adapter's view type of the row this menu belongs to. */
    public int getViewType() {
        return viewType;
    }
}
