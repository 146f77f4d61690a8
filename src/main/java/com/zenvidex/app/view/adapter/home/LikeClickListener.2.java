package com.zenvidex.app.view.adapter.home;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.view.component.SmartImageView;

import rx.Subscription;

/**
 * Toggles the like on one article through the server; the row changes only once LikeCallback
 * succeeds.
 */
class LikeClickListener implements View.OnClickListener {
    final HomeAdvisoryAdapter adapter;
    final DecorationListArticle.Article article;
    final SmartImageView likeIcon;
    final BaseViewHolder holder;

    LikeClickListener(HomeAdvisoryAdapter adapter, DecorationListArticle.Article article, SmartImageView like, BaseViewHolder holder) {
        this.adapter = adapter;
        this.article = article;
        this.likeIcon = like;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The fragment host is preferred over the activity, as in the adapter.
        android.app.Activity activity = adapter.fragment != null ? adapter.fragment.getActivity() : adapter.activity;
        LikeCallback callback = new LikeCallback(this, activity);
        String session = "";
        if (MyApplication.getCurrentUser() != null)
            session = MyApplication.getCurrentUser().session;
        // The current is_like is sent as it is. The local flag and count are flipped only in
        // LikeCallback after success, so a failed request leaves the row unchanged.
        Subscription s = ApiClient.getInstance().toggleArticleLike(new ApiRequest<>(callback), session, article.article_id, article.is_like);
        if (adapter.fragment != null) adapter.fragment.addSubscription(s);
        else adapter.activity.addDisposable(s);
    }
}
