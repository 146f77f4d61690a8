/*
 * Switches a frame between three states: its content, a loading view and an error view with a
 * retry button. Each show method removes every child and adds only the one for that state, filling
 * the frame and centered. The loading and error views are inflated on first use and then reused.
 * The content view is the first child declared in XML and is captured in onFinishInflate, so it
 * exists only when the view is inflated from XML with a child.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zenvidex.app.R;

import com.zenvidex.app.view.fragment.BaseFragment;

public class StatusView extends FrameLayout {
    private View loadingView;
    private View errorView;
    private View contentView;
    private android.widget.FrameLayout.LayoutParams layoutParams;

    public StatusView(@NonNull Context context) {
        this(context, null);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is kept. Any other XML children are dropped on the first show call
        // and never added back.
        contentView = this.getChildAt(0);
    }

    public void showContent(){
        removeAllViews();
        addView(contentView, layoutParams);
    }

    /**
     * The listener is replaced on each call, so retry always reaches the most recent fragment. It
     * switches to loading before reload, and reload can then call showContent or showError.
     */
    public void showError(final BaseFragment fragment){
        removeAllViews();
        if (errorView == null)
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_status_error, null);
        ((Button) errorView.findViewById(R.id.base_error_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                fragment.reload();
            }
        });
        addView(errorView, layoutParams);
    }

    public void showLoading(){
        removeAllViews();
        if (loadingView == null)
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_status_loading, null);
        addView(loadingView, layoutParams);
    }


}
