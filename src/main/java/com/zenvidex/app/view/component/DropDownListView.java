package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvidex.app.util.DisplayUtil;

/**
 * A ListView that loads page after page at its bottom: while the bottom style is on, a footer asks
 * for more; a tap on it, or reaching the end while auto-load is on, calls the bottom listener once,
 * until onBottomComplete tells that the page arrived. With no more pages the footer says so, or is
 * hidden unless setShowFooterWhenNoMore(true).
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private OnClickListener onBottomListener;
    private boolean onBottomStyle;
    private boolean autoLoadOnBottom;
    private boolean hasMore = true;
    private boolean showFooterWhenNoMore;
    private boolean loading;
    private boolean footerAdded;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.parseColor("#888888"));
        footer.setPadding(0, DisplayUtil.dpIntToPx(12), 0, DisplayUtil.dpIntToPx(12));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottom();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setOnBottomListener(OnClickListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    public void setOnBottomStyle(boolean onBottomStyle) {
        this.onBottomStyle = onBottomStyle;
        updateFooter();
    }

    public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
        this.autoLoadOnBottom = autoLoadOnBottom;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public void setShowFooterWhenNoMore(boolean showFooterWhenNoMore) {
        this.showFooterWhenNoMore = showFooterWhenNoMore;
        updateFooter();
    }

    /**
     * The page asked for has arrived (or failed): the footer may ask again.
     */
    public void onBottomComplete() {
        loading = false;
        updateFooter();
    }

    private void onBottom() {
        if (loading || !hasMore || onBottomListener == null) {
            return;
        }
        loading = true;
        updateFooter();
        onBottomListener.onClick(footer);
    }

    private void updateFooter() {
        boolean show = onBottomStyle && (hasMore || showFooterWhenNoMore);
        footer.setText(!hasMore ? "没有更多了" : loading ? "加载中…" : "点击加载更多");
        if (show && !footerAdded) {
            addFooterView(footer, null, false);
        } else if (!show && footerAdded) {
            removeFooterView(footer);
        }
        footerAdded = show;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadOnBottom && footerAdded && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onBottom();
        }
    }
}
