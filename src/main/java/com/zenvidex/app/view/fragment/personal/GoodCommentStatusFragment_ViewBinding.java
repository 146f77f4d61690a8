/*
 * Connects GoodCommentStatusFragment's two bound view fields to views found by id under a given
 * root, and clears them again. The constructor requires each view to exist with the expected type.
 * unbind works once, and a second call throws.
 */
package com.zenvidex.app.view.fragment.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class GoodCommentStatusFragment_ViewBinding implements Unbinder {

    private GoodCommentStatusFragment target;

    @UiThread
    public GoodCommentStatusFragment_ViewBinding(GoodCommentStatusFragment target, View source) {
        this.target = target;

        target.mRecyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'mRecyclerComment'", RecyclerView.class);
        target.mRefreshComment = Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'mRefreshComment'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodCommentStatusFragment target = this.target;
        // The target is set to null after the first unbind, so this check detects a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerComment = null;
        target.mRefreshComment = null;
    }
}
