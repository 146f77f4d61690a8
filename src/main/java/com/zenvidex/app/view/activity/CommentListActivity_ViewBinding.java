/*
 * ButterKnife binding for CommentListActivity. The constructor fills each @BindView field by id
 * from the source view, and unbind sets the same fields back to null. Both must list the same
 * fields as the annotations in the activity, or a field is left unset or left holding a view.
 */
package com.zenvidex.app.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvidex.app.view.component.MenuView;

/**
 * Assigns the activity's annotated view fields from source and clears them again in unbind().
 */
public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
        // Kept only so that unbind() can find and clear the fields.
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type. The quoted field
        // text only labels that error.
        target.toolbarBack = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.title, "field 'title'", TextView.class);
        target.toolbarRightTextMenu = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.toolbar_right_text_menu, "field 'toolbarRightTextMenu'", MenuView.class);
        target.commentList = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.comment_list, "field 'commentList'", RecyclerView.class);
        target.comment_recycler = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.comment_recycler, "field 'comment_recycler'", SmartRefreshLayout.class);
        target.detail_to_reply = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.detail_to_reply, "field 'detail_to_reply'", TextView.class);
        target.comment_base_empty = Utils.findRequiredViewAsType(source, com.zenvidex.app.R.id.comment_base_empty, "field 'comment_base_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so any code that uses them must run
        // before unbind.
        target.toolbarBack = null;
        target.title = null;
        target.toolbarRightTextMenu = null;
        target.commentList = null;
        target.comment_recycler = null;
        target.detail_to_reply = null;
        target.comment_base_empty = null;
    }
}
