/*
 * On each tap, sends a like request for one article with its current is_like value. The result
 * goes to LikeCallback, which reads this listener's article, icon and holder.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.view.component.SmartImageView;

import rx.Subscription;

class LikeClickListener implements View.OnClickListener {
    /**
     * These fields are package-visible so LikeCallback can update them after the response.
     */
    final FocusList.Article article;
    final SmartImageView likeIcon;
    final BaseViewHolder holder;
    final AttenCaseAdapter adapter;

    LikeClickListener(AttenCaseAdapter adapter, FocusList.Article article, SmartImageView likeIcon, BaseViewHolder holder) {
        this.adapter = adapter;
        this.article = article;
        this.likeIcon = likeIcon;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ApiSubscriber callback = new LikeCallback(this, adapter.activity);
        // An empty session is sent when no user is logged in.
        String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
        //做点赞请求
        Subscription subscription = ApiClient.getInstance()
                .likeDecorationArticle(new ApiRequest<>(callback), session, article.article_id, article.is_like);
        // The subscription is registered with the host activity through addDisposable, the same
        // way the delete request is.
        adapter.activity.addDisposable(subscription);
    }
}
