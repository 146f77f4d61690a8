/*
 * Handles a tap on a like control for one of two kinds of row, chosen by which constructor was
 * used. The reply constructor fills adapter, reply, likeTv and helper, and the article constructor
 * fills advisoryAdapter, article, likeIcon and holder. Each leaves the other four fields null.
 * onClick takes the article path whenever article is non-null. Both paths send an empty session
 * when no user is signed in, and both register the request's subscription with its owner.
 */
package com.zenvidex.app.view.adapter.home;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.view.component.SmartImageView;

import rx.Subscription;

/**
 * Sends one like request for a reply. It passes the reply's current is_like along with the article
 * and comment ids.
 * Built for an article, it toggles the like on one article through the server; the row changes only
 * once LikeCallback succeeds.
 */
class LikeClickListener implements View.OnClickListener {
    final AdvisoryCommentItemAdapter adapter;
    final DecorationArticle.Comment.Reply reply;
    final TextView likeTv;
    final BaseViewHolder helper;
    final HomeAdvisoryAdapter advisoryAdapter;
    final DecorationListArticle.Article article;
    final SmartImageView likeIcon;
    final BaseViewHolder holder;

    LikeClickListener(AdvisoryCommentItemAdapter advisoryCommentItemAdapter, DecorationArticle.Comment.Reply reply, TextView likeTv, BaseViewHolder helper) {
        this.adapter = advisoryCommentItemAdapter;
        this.reply = reply;
        this.likeTv = likeTv;
        this.helper = helper;
        this.advisoryAdapter = null;
        this.article = null;
        this.likeIcon = null;
        this.holder = null;
    }

    LikeClickListener(HomeAdvisoryAdapter adapter, DecorationListArticle.Article article, SmartImageView likeIcon, BaseViewHolder holder) {
        this.advisoryAdapter = adapter;
        this.article = article;
        this.likeIcon = likeIcon;
        this.holder = holder;
        this.adapter = null;
        this.reply = null;
        this.likeTv = null;
        this.helper = null;
    }

    @Override
    public void onClick(final View v) {
        if (article != null) {
            onArticleClick(v);
            return;
        }
        // The callback keeps this listener so that, on success, it can update the reply, its count
        // TextView and its holder.
        LikeResponseCallback callback = new LikeResponseCallback(this, adapter.activity);
        String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
        adapter.activity.addDisposable(ApiClient.getInstance().likeDecorationArticleComment(new ApiRequest<Boolean>(callback), session, adapter.articleId, reply.comment_id, reply.is_like));
    }

    void onArticleClick(View v) {
        // Uses the fragment's activity when the adapter belongs to a fragment, and otherwise the
        // adapter's own activity.
        android.app.Activity activity = advisoryAdapter.fragment != null ? advisoryAdapter.fragment.getActivity() : advisoryAdapter.activity;
        LikeCallback callback = new LikeCallback(this, activity);
        String session = "";
        if (MyApplication.getCurrentUser() != null)
            session = MyApplication.getCurrentUser().session;
        Subscription s = ApiClient.getInstance().toggleArticleLike(new ApiRequest<>(callback), session, article.article_id, article.is_like);
        // The subscription is registered with the same owner whose activity was chosen above.
        if (advisoryAdapter.fragment != null) advisoryAdapter.fragment.addSubscription(s);
        else advisoryAdapter.activity.addDisposable(s);
    }
}
