/*
 * Connects a WebFragment to the views of its inflated layout. The constructor looks up ten views
 * by id, checks each typed one through the library helper, and stores them in the fragment's
 * fields; unbind sets all of them back to null. The constructor is marked to run on the UI thread,
 * and unbind can run only once.
 */
package com.zenvidex.app.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvidex.app.R;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;

    @UiThread
    public WebFragment_ViewBinding(WebFragment target, View source) {
        this.target = target;

        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
        // The divider fields are declared as plain View, so they are looked up without a type
        // check.
        target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
        target.mCloseView = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'mCloseView'", ImageView.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
        target.actionbar_bottom_divider = Utils.findRequiredView(source, R.id.actionbar_bottom_divider, "field 'actionbar_bottom_divider'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", WebView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any second unbind call fails at the check above
        // with IllegalStateException.
        this.target = null;

        target.pageTitle = null;
        target.actionbar = null;
        target.backView = null;
        target.mDividerView = null;
        target.mCloseView = null;
        target.shareBtn = null;
        target.actionbar_bottom_divider = null;
        target.progressBar = null;
        target.contentView = null;
        target.mLayout = null;
    }
}
