// Stand-in for SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

/** Fills the menu of a row when the row is first built. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
