/*
 * Base for paged, pull-to-refresh list screens: a SwipeRefreshLayout around a DropDownListView
 * plus an empty-state view. Fetching is left to subclasses through loadData and onRetry; the
 * list's bottom listener calls onRetry to ask for the next page. A refresh resets page to 1, sets
 * refreshing and calls loadData. As results arrive, subclasses call advancePage, updateLoadState
 * and finishRefresh, and use showEmpty or hideEmpty to swap the list for a tip.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.DropDownListView;

/**
 * 下拉加载的列表
 */
public abstract class AbsDropDownListFragment extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page numbers start at 1; onRefresh resets to 1 and advancePage increments.
     */
    protected int page = 1;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * True from onRefresh until finishRefresh, so a subclass can tell a refresh apart from loading
     * a later page.
     */
    protected boolean refreshing = false;
    protected DropDownListView listView;
    private View emptyView3;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    @Override
    protected int getContentLayoutId() {
        // BaseLoadingFragment inflates this layout into its content container before it calls
        // initViews.
        return R.layout.fragment_drop_down_list;
    }

    @Override
    protected void initViews(View rootView) {
        emptyView3 = rootView.findViewById(R.id.empty_view3);
        // The tip views are looked up inside emptyView3, so views with the same ids elsewhere in
        // the layout are not picked up.
        emptyTextView = emptyView3.findViewById(R.id.tv_tip);
        emptyImageView = emptyView3.findViewById(R.id.iv_tip);

        refreshLayout = rootView.findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorTheme2));
        listView = rootView.findViewById(R.id.ddlv_list);

        listView.setShowFooterWhenNoMore(true);
        listView.setItemsCanFocus(true);
        listView.setOnBottomListener(new RetryClickListener());
    }

    protected DropDownListView getListView() {
        return listView;
    }

    protected int getPage() {
        return page;
    }

    /**
     * Moves to the next page only while page is below totalPage, and reports whether it moved.
     * Page 2 of 3 becomes 3 and returns true; page 3 of 3 stays 3 and returns false. A totalPage
     * of 0 always returns false.
     */
    protected boolean advancePage(int totalPage) {
        if (page < totalPage) {
            page++;
            return true;
        }
        return false;
    }

    protected boolean isRefreshing() {
        return refreshing;
    }

    protected void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }


    @Override
    public void onRefresh() {
        this.refreshing = true;
        // The page is reset before loadData, so the subclass requests the first page.
        this.page = 1;
        loadData();
    }

    public abstract void loadData();

    public abstract void onRetry();

    /**
     * 请求加载下一页
     */
    protected class RetryClickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View view) {
            onRetry();
        }
    }

    protected void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据当前获取列表状态,设置listView的加载状态
     *
     * @param hasMore 是否还有更多数据
     */
    protected void updateLoadState(boolean hasMore) {
        // hasMore is stored, the bottom load is marked complete, and then the same flag goes to
        // setAutoLoadOnBottom and setOnBottomStyle.
        listView.setHasMore(hasMore);
        listView.onBottomComplete();
        listView.setAutoLoadOnBottom(hasMore);
        listView.setOnBottomStyle(hasMore);
    }

    protected void finishRefresh() {
        this.refreshing = false;
        // Both the flag and the spinner stay on after a refresh until this is called.
        refreshLayout.setRefreshing(false);
    }

    protected void showEmpty(@DrawableRes int image, String text) {
        emptyView3.setVisibility(View.VISIBLE);
        emptyTextView.setText(text);
        emptyImageView.setImageResource(image);
        // GONE takes the list out of the layout so the empty view takes its space; hideEmpty
        // reverses both changes.
        listView.setVisibility(View.GONE);
    }

    protected void hideEmpty() {
        emptyView3.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

    }
}
