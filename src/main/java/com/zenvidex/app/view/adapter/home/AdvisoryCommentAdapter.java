/*
 * Binds the comments under a decoration article, each with author, text, time, like count and a
 * nested list of replies. Long text is clamped to four lines with a "more" control. The replies
 * show two at a time with an expand/collapse button, whose state is stored in the comment's open
 * flag so it survives rebinding. The reply icon opens the article's comment popup, and each new
 * reply is inserted at the front of that comment's replies before the list is redrawn. Tapping the
 * like count sends a request through ApiClient, and CommentLikeListener's callback flips is_like
 * and adjusts like_num only when the call succeeds.
 */
package com.zenvidex.app.view.adapter.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.CommentResult;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.decoration.Divider;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryCommentAdapter extends BaseQuickAdapter<DecorationArticle.Comment, BaseViewHolder> {
    /**
     * Package-private so CommentLikeListener can reach the activity, for resources and
     * disposables, and the article id.
     */
    BaseActivity activity;
    String articleId;

    public AdvisoryCommentAdapter(int layoutResId, @Nullable List<DecorationArticle.Comment> data, BaseActivity activity, String articleId) {
        super(layoutResId, data);
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DecorationArticle.Comment comment) {
        final LinearLayout root = (LinearLayout) helper.itemView.findViewById(R.id.root);
        root.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 4));
        LinearLayout more = (LinearLayout) helper.itemView.findViewById(R.id.more_reply_ly);
        final ShapeImageView face = (ShapeImageView) helper.itemView.findViewById(R.id.face);
        RecyclerView recyclerView = (RecyclerView) helper.itemView.findViewById(R.id.reply_root);
        TextView moreBtn = (TextView) helper.itemView.findViewById(R.id.btn_more_reply);
        if (comment.author != null) {
            helper.setText(R.id.reply_user_text, comment.author.name);
            face.setImageUrl(comment.author.face);
        } else {
            helper.setText(R.id.reply_user_text, "");
            face.setImageUrl("");
        }
        final TextView contentText = (TextView) helper.itemView.findViewById(R.id.content_text);
        TextView deleteContent = (TextView) helper.itemView.findViewById(R.id.delete_content);
        // A comment with status "D" puts its content in the separate delete_content view and
        // clears the normal text view.
        if (CheckUtil.isStringNotEmpty(comment.status) && comment.status.equals("D")) {
            deleteContent.setVisibility(View.VISIBLE);
            deleteContent.setText(comment.content);
            helper.setText(R.id.content_text, "");
        } else {
            helper.setText(R.id.content_text, comment.content);
            deleteContent.setVisibility(View.GONE);
        }
        final TextView more_text = (TextView) helper.itemView.findViewById(R.id.more_text);
        // Max lines is reset to unlimited before measuring, because a recycled view may still be
        // clamped from a previous row. The check is posted so getLineCount is read after layout.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.post(new Runnable() {
            @Override
            public void run() {
                if (contentText.getLineCount() > 4) {
                    contentText.setMaxLines(4);
                    more_text.setVisibility(View.VISIBLE);
                } else {
                    more_text.setVisibility(View.GONE);
                }
            }
        });
        // Expanding is kept only on the view, not the model, so a later rebind clamps the text to
        // four lines again.
        helper.setOnClickListener(R.id.more_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentText.setMaxLines(Integer.MAX_VALUE);
                helper.setVisible(R.id.more_text, false);
            }
        });

        helper.setText(R.id.post_time_text, DateUtil.formatRelativeTime(comment.add_time));
        final View line = helper.itemView.findViewById(R.id.line1);
        helper.setText(R.id.zan_text, comment.like_num + "");

        // Replies exist, so the grey reply block is shown. The list holds either all replies or
        // just the first two.
        if (comment.reply != null && comment.reply.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            final List<DecorationArticle.Comment.Reply> data = new ArrayList<>();
            // With 5 replies, only the first two are shown and the button offers to expand the
            // remaining 3. With 2 or fewer, all are shown and the expand row is hidden.
            if (comment.reply.size() > 2) {
                more.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                moreBtn.setText(String.format("展开%d条回复", comment.reply.size() - 2));
                data.add(comment.reply.get(0));
                data.add(comment.reply.get(1));
            } else {
                more.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                data.addAll(comment.reply);
            }
            // An expanded comment, with open set by an earlier button tap, overrides the two-item
            // cut and shows every reply with the collapse label.
            if (comment.open) {
                // expanded: show every reply once
                data.clear();
                data.addAll(comment.reply);
                moreBtn.setText("收起");
            }
            root.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is built on each bind and given this comment's comment_id so its
            // rows can reply to the right thread.
            final AdvisoryCommentItemAdapter adapter = new AdvisoryCommentItemAdapter(R.layout.item_advisory_comment_reply, data, activity, articleId, comment.comment_id);
            recyclerView.setAdapter(adapter);
            Divider.Builder divider = new Divider.Builder();
            divider.setHeight(DisplayUtil.dpToPx(0.5f));
            divider.setColor(Color.parseColor("#DADADA"));
            divider.setPaddingStart(DisplayUtil.dpIntToPx(12));
            divider.setPaddingEnd(DisplayUtil.dpIntToPx(12));
            // The recycled RecyclerView keeps its decorations across binds, so the divider is
            // added only once. Otherwise a row bound many times would stack several dividers.
            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(divider.build());
            // Toggling swaps the inner adapter's data in place instead of rebinding the whole row.
            // The open flag on the comment records the state for the next bind.
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comment.open) {
                        comment.open = false;
                        List<DecorationArticle.Comment.Reply> data = new ArrayList<>();
                        // The collapse path takes the first two replies again, matching what the
                        // initial bind shows.
                        data.add(comment.reply.get(0));
                        data.add(comment.reply.get(1));
                        adapter.setNewData(data);
                        moreBtn.setText(String.format("展开%d条回复", comment.reply.size() - 2));
                    } else {
                        comment.open = true;
                        adapter.setNewData(comment.reply);
                        moreBtn.setText("收起");
                    }
                }
            });
        } else {
            root.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        final TextView zanText = helper.itemView.findViewById(R.id.zan_text);
        //点赞
        Drawable likeDrawable = activity.getResources().getDrawable(comment.is_like == 1 ? R.mipmap.ic_like_checked : R.mipmap.ic_like_normal);
        // Bounds are set because setCompoundDrawables draws nothing for a drawable without bounds.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        zanText.setCompoundDrawables(likeDrawable, null, null, null);
        final ImageView replyEntry = helper.itemView.findViewById(R.id.entry_reply);
        zanText.setTextColor(Color.parseColor(comment.is_like == 1 ? "#EE3229" : "#888888"));
        replyEntry.setOnClickListener(new View.OnClickListener() {//添加评论
            @Override
            public void onClick(View v) {
                // The popup is told which comment is being answered and the author name to show.
                // Its callback adds the new reply locally.
                DecorationDetailActivity.showCommentPopup(activity, articleId, comment.comment_id, comment.author != null ? comment.author.name : "", new DecorationDetailActivity.CommentCallback() {
                    @Override
                    public void onCommentResult(CommentResult result, String cid) {
                        DecorationArticle.Comment.Reply reply = new DecorationArticle.Comment.Reply();
                        reply.content = result.content;
                        reply.comment_id = result.comment_id;
                        reply.author = new DecorationArticle.Author();
                        reply.author.name = result.user_name;
                        reply.author.face = result.user_face;
                        reply.reply_author = comment.author != null ? comment.author.name : "";
                        // The result timestamp is in seconds. Multiplying by 1000 gives the
                        // milliseconds that formatDate takes, for example 1700000000 becomes
                        // 1700000000000.
                        reply.add_time = DateUtil.formatDate(result.timestamp * 1000L, "yyyy-MM-dd HH:mm:ss");
                        if (comment.reply == null)
                            comment.reply = new ArrayList<>();
                        // New replies go to index 0 so they appear first within the two-reply
                        // preview.
                        comment.reply.add(0, reply);
                        if (comment.reply.size() > 0) {
                            root.setVisibility(View.VISIBLE);
                        } else {
                            root.setVisibility(View.GONE);
                        }
                        // A full redraw rebinds this row, which rebuilds the inner reply list and
                        // the expand label from the updated reply list.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        zanText.setOnClickListener(new CommentLikeListener(this, comment, zanText, helper));
    }


    /**
     * Click handler for the like count. It keeps the comment, the like view, the holder and the
     * adapter so the API callback can update them after the request returns.
     */
    static class CommentLikeListener implements View.OnClickListener {
        final DecorationArticle.Comment comment;
        final TextView likeView;
        final BaseViewHolder holder;
        final AdvisoryCommentAdapter adapter;

        CommentLikeListener(AdvisoryCommentAdapter adapter, DecorationArticle.Comment comment, TextView likeView, BaseViewHolder holder) {
            this.adapter = adapter;
            this.comment = comment;
            this.likeView = likeView;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            LikeResultCallback callback = new LikeResultCallback(this, adapter.activity);
            // Sends the current is_like value with the user's session, or an empty session when no
            // user is logged in. The returned subscription is registered with the activity through
            // addDisposable.
            adapter.activity.addDisposable(ApiClient.getInstance().likeDecorationArticleComment(
                    new ApiRequest<>(callback),
                    MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "",
                    adapter.articleId,
                    comment.comment_id,
                    comment.is_like
            ));
        }

        /**
         * Applies the like toggle to the model and the view only after a successful response.
         */
        static class LikeResultCallback extends ApiSubscriber<Boolean> {
            final CommentLikeListener listener;

            LikeResultCallback(CommentLikeListener listener, Activity activity) {
                super(activity);
                this.listener = listener;
            }

            @Override
            public void onNext(Boolean b) {
                // The Boolean payload is not checked, so any onNext flips the state. For example,
                // is_like 0 with like_num 7 becomes is_like 1 with like_num 8, and a second
                // successful call goes back to 0 and 7.
                listener.comment.is_like = listener.comment.is_like == 1 ? 0 : 1;
                Drawable likeDrawable = listener.adapter.activity.getResources().getDrawable(
                        listener.comment.is_like == 1 ? R.mipmap.ic_like_checked : R.mipmap.ic_like_normal);
                likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
                listener.likeView.setCompoundDrawables(likeDrawable, null, null, null);
                if (listener.comment.is_like == 1) {
                    listener.comment.like_num++;
                } else {
                    listener.comment.like_num--;
                }
                listener.holder.setText(R.id.zan_text, listener.comment.like_num + "");
                listener.likeView.setTextColor(Color.parseColor(listener.comment.is_like == 1 ? "#EE3229" : "#888888"));
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the base ApiSubscriber, and is_like and like_num stay unchanged.
                super.onError(e);
            }
        }
    }
}
