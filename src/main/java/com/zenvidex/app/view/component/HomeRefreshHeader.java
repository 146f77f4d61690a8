/*
 * Supplies the home page's pull-to-refresh header for SmartRefreshLayout: a horizontally centred
 * LinearLayout that inflates a text label and a progress bar into itself. onStateChanged is the
 * only callback with behaviour. It swaps the label for each state and hides an optional sticky
 * view while pulling and refreshing, then shows it again when the refresh finishes or returns to
 * idle. Hiding happens only after setStickyView, and a true isStickyTab keeps the view visible
 * throughout.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.zenvidex.app.R;

public class HomeRefreshHeader extends LinearLayout implements RefreshHeader {

    private TextView headerText;
    private ProgressBar progressBar;
    private View stickyView; // 吸顶的需要隐藏
    private boolean isStickyTab;

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    private void initViews() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating with this as the root attaches the layout directly, so findViewById on the
        // returned view searches the header itself.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, this);
        progressBar = headerView.findViewById(R.id.progress);
        headerText = headerView.findViewById(R.id.refresh_text);
    }

    public HomeRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Each pulling and refreshing state hides the sticky view unless it is a sticky
                // tab; while stickyView is null, nothing changes.
                if (stickyView != null && !isStickyTab) {
                    stickyView.setVisibility(GONE);
                }
                headerText.setText("下拉开始刷新");
                break;
            case Refreshing:
                if (stickyView != null && !isStickyTab) {
                    stickyView.setVisibility(GONE);
                }
                headerText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                if (stickyView != null && !isStickyTab) {
                    stickyView.setVisibility(GONE);
                }
                headerText.setText("释放立即刷新");
                break;
            // RefreshReleased keeps whichever label the previous state set.
            case RefreshReleased:
                if (stickyView != null && !isStickyTab) {
                    stickyView.setVisibility(GONE);
                }
                break;
            case RefreshFinish:
            // Finish, idle and every other state show the sticky view again without checking
            // isStickyTab, so a view hidden during the pull comes back.
            case None:
                if (stickyView != null) {
                    stickyView.setVisibility(VISIBLE);
                }
                break;
            default:
                if (stickyView != null) {
                    stickyView.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so no extra delay is asked for before the header closes.
        return 0;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * @param stickyView    下拉刷新时隐藏、结束后显示的view
     * @param isStickyTab 是tab吸顶
     */
    public void setStickyView(View stickyView, boolean isStickyTab) {
        this.stickyView = stickyView;
        this.isStickyTab = isStickyTab;
    }

    /**
     * headerText is null only if the layout has no refresh_text view, and then the call is
     * ignored.
     */
    public void setHeaderTextColor(int textColor) {
        if (headerText != null) {
            headerText.setTextColor(textColor);
        }
    }

    public void setIndeterminateDrawable(Drawable indeterminateDrawable) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
    }

    /**
     * Changes only the flag; the view registered by setStickyView stays.
     */
    public void setStickyTab(boolean stickyTab) {
        isStickyTab = stickyTab;
    }
}
