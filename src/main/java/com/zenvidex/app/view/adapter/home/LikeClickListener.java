package com.zenvidex.app.view.adapter.home;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.model.response.DecorationArticle;

/**
 * Sends one like request for a reply. It passes the reply's current is_like along with the article
 * and comment ids.
 */
class LikeClickListener implements View.OnClickListener {
    final AdvisoryCommentItemAdapter adapter;
    final DecorationArticle.Comment.Reply reply;
    final TextView likeTv;
    final BaseViewHolder helper;

    LikeClickListener(AdvisoryCommentItemAdapter advisoryCommentItemAdapter, DecorationArticle.Comment.Reply reply, TextView likeTv, BaseViewHolder helper) {
        this.adapter = advisoryCommentItemAdapter;
        this.reply = reply;
        this.likeTv = likeTv;
        this.helper = helper;
    }

    @Override
    public void onClick(final View v) {
        LikeResponseCallback callback = new LikeResponseCallback(this, adapter.activity);
        // Signed-out users send an empty session instead of null.
        String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
        // The request's disposable is handed to the activity rather than kept here.
        adapter.activity.addDisposable(ApiClient.getInstance().verifyFlag(new ApiRequest<Boolean>(callback), session, adapter.articleId, reply.comment_id, reply.is_like));
    }
}
