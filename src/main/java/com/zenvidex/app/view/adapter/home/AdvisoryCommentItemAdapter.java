/*
 * Binds the reply rows under an article comment: the author's avatar and name, a reply line with
 * the replied-to name coloured, the relative time and a like count with its icon. Tapping a row's
 * reply icon opens the detail screen's comment popup, and a posted reply is built locally and put
 * at the top of this adapter's list. Long reply text is measured after layout and cut to four
 * lines, with a toggle that expands it again. Like taps go to LikeClickListener, which reads
 * activity and articleId straight from this adapter, so those two fields are package-visible
 * rather than private.
 */
package com.zenvidex.app.view.adapter.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.CommentResult;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class AdvisoryCommentItemAdapter extends BaseQuickAdapter<DecorationArticle.Comment.Reply, BaseViewHolder> {

    /**
     * Read by LikeClickListener for the like request and passed to the comment popup.
     */
    String articleId;
    private String articleType;
    /**
     * Gives access to resources for the like icons, hosts the popup and holds the like request's
     * subscription.
     */
    BaseActivity activity;

    public AdvisoryCommentItemAdapter(int layoutResId, @Nullable List<DecorationArticle.Comment.Reply> data, BaseActivity activity, String articleId, String articleType) {
        super(layoutResId, data);
        this.activity = activity;
        this.articleId = articleId;
        this.articleType = articleType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DecorationArticle.Comment.Reply item) {

        ShapeImageView headIv = (ShapeImageView) helper.itemView.findViewById(R.id.item_m2_imgv);
        // Author is optional. Without it, the name and avatar are cleared for this row.
        if (item.author != null) {
            helper.setText(R.id.item_m2_tv_name, item.author.name);
            headIv.setImageUrl(item.author.face);
        } else {
            helper.setText(R.id.item_m2_tv_name, "");
            headIv.setImageUrl("");
        }
        // The text is "回复 ", then the replied-to name, a space and the content. The prefix is
        // three characters long, so the name starts at index 3.
        SpannableStringBuilder builder = new SpannableStringBuilder("回复 " + item.reply_author + " " + item.content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#282A2C"));
        //插入一个span
        builder.setSpan(colorSpan, 3, 3 + item.reply_author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.item_m2_tv_reply, builder);
        helper.setText(R.id.item_m2_tv_time, DateUtil.formatRelativeTime(item.add_time));
        helper.setText(R.id.item_m2_tv_num, item.like_num + "");

        TextView likeTv = helper.itemView.findViewById(R.id.item_m2_tv_num);

        // The active icon is used only when is_like is exactly 1. Any other value shows the
        // inactive icon.
        Drawable likeDrawable = activity.getResources().getDrawable(item.is_like == 1 ? R.mipmap.ic_article_like_active : R.mipmap.ic_article_like);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds must be set
        // to the drawable's own size first.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeTv.setCompoundDrawables(likeDrawable, null, null, null);

        ImageView replyImg = (ImageView) helper.itemView.findViewById(R.id.item_m2_img_reply);
        replyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply popup addresses this row's author, or an empty name when the row has
                // no author.
                DecorationDetailActivity.showCommentPopup(activity, articleId, articleType, item.author != null ? item.author.name : "", new DecorationDetailActivity.CommentCallback() {
                    @Override
                    public void onCommentResult(CommentResult result, String articleId) {
                        // The new reply comes from the server's CommentResult, and its
                        // reply_author is the author of the row that was tapped.
                        DecorationArticle.Comment.Reply reply = new DecorationArticle.Comment.Reply();
                        reply.content = result.content;
                        reply.comment_id = result.comment_id;
                        reply.author = new DecorationArticle.Author();
                        reply.author.name = result.user_name;
                        reply.author.face = result.user_face;
                        if (item.author != null && CheckUtil.isStringNotEmpty(item.author.name)) {
                            reply.reply_author = item.author.name;
                        } else reply.reply_author = "";
                        // timestamp is multiplied by 1000 before formatting, so it is read as
                        // seconds and turned into milliseconds.
                        reply.add_time = DateUtil.formatDate(result.timestamp * 1000L, "yyyy-MM-dd HH:mm:ss");

                        // Inserting at index 0 moves every row down by one, so the whole list is
                        // refreshed rather than a single item.
                        getData().add(0, reply);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        final TextView reviewTv = (TextView) helper.itemView.findViewById(R.id.item_m2_tv_reply);
        final TextView moreTv = (TextView) helper.itemView.findViewById(R.id.item_m2_tv_show_more);
        // Collapse long replies to four lines and offer a "show more" toggle
        reviewTv.setMaxLines(Integer.MAX_VALUE);
        // getLineCount is only valid once the text has been laid out, so the check waits for the
        // view's next pass. For example, six lines become four with the toggle shown, while four
        // lines hide the toggle.
        reviewTv.post(new Runnable() {
            @Override
            public void run() {
                if (reviewTv.getLineCount() > 4) {
                    reviewTv.setMaxLines(4);
                    moreTv.setVisibility(View.VISIBLE);
                } else {
                    moreTv.setVisibility(View.GONE);
                }
            }
        });

        // Expanding only goes one way within a bind: the toggle hides itself, and only a new bind
        // can collapse the row again.
        helper.setOnClickListener(R.id.item_m2_tv_show_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewTv.setMaxLines(Integer.MAX_VALUE);
                helper.setVisible(R.id.item_m2_tv_show_more, false);
            }
        });

        // The count colour follows the same is_like == 1 rule as the icon, so the two always
        // change together.
        likeTv.setTextColor(Color.parseColor(item.is_like == 1 ? "#EE3229" : "#888888"));

        // The listener keeps this row's reply, TextView and holder so that LikeResponseCallback
        // can update them in place once the request succeeds.
        likeTv.setOnClickListener(new LikeClickListener(this, item, likeTv, helper));
    }
}
