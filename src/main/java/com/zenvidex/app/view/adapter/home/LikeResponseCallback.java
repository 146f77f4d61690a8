/*
 * Applies a successful reply like to the row: it flips the reply's is_like, swaps the icon, moves
 * the count by one and recolours it. All of this is read through the listener's reply-path fields,
 * so it fits only a listener built with the reply constructor.
 */
package com.zenvidex.app.view.adapter.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.request.ApiSubscriber;

class LikeResponseCallback extends ApiSubscriber<Boolean> {
    final LikeClickListener outer;

    LikeResponseCallback(LikeClickListener likeClickListener, Activity activity) {
        super(activity);
        this.outer = likeClickListener;
    }

    @Override
    public void onNext(Boolean isOk) {
        // The new state comes from the local flag alone, and isOk is not read.
        outer.reply.is_like = outer.reply.is_like == 1 ? 0 : 1;
        Drawable likeDrawable = outer.adapter.activity.getResources()
                .getDrawable(outer.reply.is_like == 1 ? R.mipmap.ic_article_like_active : R.mipmap.ic_article_like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        outer.likeTv.setCompoundDrawables(likeDrawable, null, null, null);

        // For example, is_like 0 with like_num 5 becomes is_like 1 with like_num 6, shown in red.
        if (outer.reply.is_like == 1) outer.reply.like_num++;
        else outer.reply.like_num--;
        outer.helper.setText(R.id.item_m2_tv_num, outer.reply.like_num + "");
        outer.likeTv.setTextColor(Color.parseColor(outer.reply.is_like == 1 ? "#EE3229" : "#888888"));
    }

    @Override
    public void onError(Throwable t) {
        // Errors get only the base ApiSubscriber handling, so the row keeps its previous like
        // state.
        super.onError(t);
    }
}
