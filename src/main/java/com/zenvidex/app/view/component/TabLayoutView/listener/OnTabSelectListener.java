package com.zenvidex.app.view.component.TabLayoutView.listener;

/**
 * Taps on the tabs of a SlidingTabLayout: onTabSelect for another tab, onTabReselect for the
 * current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
