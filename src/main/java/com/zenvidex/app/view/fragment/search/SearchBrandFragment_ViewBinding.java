/*
 * Fills SearchBrandFragment's eight @BindView fields with views found under a source view, and
 * clears them again on unbind. ButterKnife.bind(this, root) in SearchBrandFragment reaches this
 * class. The ids and field names here must therefore match the annotations there.
 */
package com.zenvidex.app.view.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.zenvidex.app.R;
import com.zenvidex.app.view.component.MenuView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyFloatingImageView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;

public class SearchBrandFragment_ViewBinding implements Unbinder {
    private SearchBrandFragment target;

    @UiThread
    public SearchBrandFragment_ViewBinding(SearchBrandFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing or has the
        // wrong view type, so a layout lacking any of these ids fails during construction.
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.tooltitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tooltitle'", TextView.class);
        target.toolbarRightTextMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_menu, "field 'toolbarRightTextMenu'", MenuView.class);
        target.imageSectionRv = Utils.findRequiredViewAsType(source, R.id.section_rv, "field 'imageSectionRv'", EasyRecyclerView.class);
        target.imageSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'imageSidebar'", EasyRecyclerViewSidebar.class);
        target.imageFloatingIv = Utils.findRequiredViewAsType(source, R.id.floating_iv, "field 'imageFloatingIv'", EasyFloatingImageView.class);
        target.imageFloatingTv = Utils.findRequiredViewAsType(source, R.id.floating_tv, "field 'imageFloatingTv'", TextView.class);
        target.imageFloatingRl = Utils.findRequiredViewAsType(source, R.id.floating_rl, "field 'imageFloatingRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBrandFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null removes the fragment's references to its views once unbinding
        // is done.
        target.toolbarBack = null;
        target.tooltitle = null;
        target.toolbarRightTextMenu = null;
        target.imageSectionRv = null;
        target.imageSidebar = null;
        target.imageFloatingIv = null;
        target.imageFloatingTv = null;
        target.imageFloatingRl = null;
    }
}
