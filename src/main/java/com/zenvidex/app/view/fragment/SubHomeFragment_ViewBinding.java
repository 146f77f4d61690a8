/*
 * Binds the two views a SubHomeFragment needs from its inflated layout and releases them: the
 * constructor looks up the recycler and refresh layout by id and stores them in the fragment's
 * fields, and unbind sets those fields back to null.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zenvidex.app.R;

public class SubHomeFragment_ViewBinding implements Unbinder {
    private SubHomeFragment target;

    @UiThread
    public SubHomeFragment_ViewBinding(SubHomeFragment target, View source) {
        this.target = target;

        target.mHomeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'mHomeRecycler'", RecyclerView.class);
        target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubHomeFragment target = this.target;
        // A second call to unbind finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeRecycler = null;
        target.mHomeRefresh = null;
    }
}
