/*
 * Handles a successful like request by flipping the article's like state and count, then redrawing
 * the icon and counter of the row captured in LikeClickListener.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.request.ApiSubscriber;

import java.text.DecimalFormat;

class LikeCallback extends ApiSubscriber<Boolean> {
    final LikeClickListener outer;

    LikeCallback(LikeClickListener outer, Activity activity) {
        super(activity);
        this.outer = outer;
    }

    @Override
    public void onNext(Boolean result) {
        // The toggle runs only after the server accepts the request. A value of 1 becomes 0, and
        // any other value becomes 1.
        outer.article.is_like = outer.article.is_like == 1 ? 0 : 1;
        if (outer.article.is_like == 1) {
            outer.article.like_num = outer.article.like_num + 1;
        } else {
            outer.article.like_num = outer.article.like_num - 1;
        }
        outer.likeIcon.setImgResource(outer.article.is_like == 1 ? R.drawable.comment_praise_red : R.drawable.spread_icon_normal);
        // Unlike convert, a count of zero shows "0" here rather than an empty label, until the row
        // is bound again.
        if (outer.article.like_num >= 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            String like_number = df.format(outer.article.like_num / (float) 10000);
            outer.holder.setText(R.id.tv_love, like_number + "w");
        } else {
            outer.holder.setText(R.id.tv_love, "" + outer.article.like_num);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
