/*
 * When a like request succeeds, flips the article's is_like, moves like_num by one in the matching
 * direction, and redraws the icon and count through the icon and holder kept on its
 * LikeClickListener; failures go to ApiSubscriber's own handling.
 */
package com.zenvidex.app.view.adapter.home;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.request.ApiSubscriber;

import java.text.DecimalFormat;

class LikeCallback extends ApiSubscriber<Boolean> {
    final LikeClickListener listener;

    public LikeCallback(LikeClickListener listener, android.app.Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onNext(Boolean data) {
        listener.article.is_like = listener.article.is_like == 1 ? 0 : 1;//切换点赞状态
        if (listener.article.is_like == 1) {
            listener.article.like_num++;
        } else {
            listener.article.like_num--;
        }
        listener.likeIcon.setImgResource(listener.article.is_like == 1 ? R.drawable.ic_like_select : R.drawable.ic_like_unselect);//更新点赞图标
        // Unlike the adapter's binding, a count of zero shows as 0 here rather than blank, while
        // 10000 and above still use the w form.
        if (listener.article.like_num >= 10000) {
            DecimalFormat df = new DecimalFormat("#.0");//设置保留位数
            String ft = df.format(((float) listener.article.like_num / 10000));
            listener.holder.setText(R.id.tv_home_like, ft + "w");
        } else {
            listener.holder.setText(R.id.tv_home_like, "" + listener.article.like_num);
        }
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
    }
}
