/*
 * Connects JanMaTFragment's history list and refresh layout fields to views found by id under a
 * given root, and clears them again. The constructor requires each view to exist with the expected
 * type, and unbind works only once.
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

public class JanMaTFragment_ViewBinding implements Unbinder {

    private JanMaTFragment target;

    @UiThread
    public JanMaTFragment_ViewBinding(JanMaTFragment target, View source) {
        this.target = target;

        target.mHistoryBiRecycler = Utils.findRequiredViewAsType(source, R.id.history_bi_recycler, "field 'mHistoryBiRecycler'", RecyclerView.class);
        target.mRefreshHistoryBi = Utils.findRequiredViewAsType(source, R.id.refresh_history_bi, "field 'mRefreshHistoryBi'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JanMaTFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryBiRecycler = null;
        target.mRefreshHistoryBi = null;
    }
}
