/*
 * Turns a list of MarketComment objects into rows for an Android AdapterView, one item_comment
 * layout per row. getView reuses the recycled row when one is passed in and looks up each child
 * through ViewCache. It then fills avatar, user name, time, text, property line, thumbnails, star
 * score and shop reply from the comment at that position. setComments replaces the backing list
 * and triggers a redraw. getCount and getItem read the list directly, so it must not be null.
 */
package com.zenvidex.app.view.adapter.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.MarketComment;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.component.CommentImgsView;
import com.zenvidex.app.view.component.CommentStarView;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class CommentAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference with no copy, so changing the caller's list later needs setComments or
     * notifyDataSetChanged before the view sees it.
     */
    private List<MarketComment> comments;

    public CommentAdapter2(Context context, List<MarketComment> comments) {
        inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    public void setComments(List<MarketComment> comments) {
        this.comments = comments;
        // notifyDataSetChanged makes the attached view query getCount and getView again against
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an ID follows the slot, not the comment, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // With a null parent, the layout_ attributes on the root of item_comment are not
            // turned into layout params.
            view = inflater.inflate(R.layout.item_comment, null);
        }

        ShapeImageView face = (ShapeImageView) ViewCache.findViewCached(view,
                R.id.comment_user_icon);
        TextView name = (TextView) ViewCache.findViewCached(view,
                R.id.comment_user_name_tv);
        CommentImgsView images = (CommentImgsView) ViewCache.findViewCached(view,
                R.id.comment_img_aiv);
        TextView time = (TextView) ViewCache.findViewCached(view,
                R.id.comment_time_tv);
        TextView content = (TextView) ViewCache.findViewCached(view,
                R.id.comment_content_tv);
        CommentStarView star = (CommentStarView) ViewCache.findViewCached(view,
                R.id.comment_star_layout);
        TextView prop = (TextView) ViewCache.findViewCached(view,
                R.id.comment_prop_tv);
        TextView reply = (TextView) ViewCache.findViewCached(view,
                R.id.comment_shop_reply_tv);

        MarketComment comment = comments.get(position);

        // A null entry skips all binding, so the row keeps whatever its inflated or recycled views
        // already show.
        if (comment != null) {
            face.setImageUrl(comment.face);
            name.setText(comment.user_name);
            time.setText(comment.add_time);
            content.setText(comment.content);
            // prop wins when non-empty; otherwise the text is a space followed by prop2, or by
            // nothing. Example: prop "" and prop2 "Red" give " Red"; both empty give " ".
            prop.setText(CheckUtil.isStringNotEmpty(comment.prop)?comment.prop:" "+(CheckUtil.isStringNotEmpty(comment.prop2)?comment.prop2:""));
            // Thumbnails appear only when pic_thumb has at least one entry; pic is passed
            // alongside as the matching full-size list.
            if (comment.pic_thumb!=null&&comment.pic_thumb.length > 0) {
                images.setVisibility(View.VISIBLE);
                images.setImages(5,comment.pic_thumb,comment.pic);
            } else {
                images.setVisibility(View.GONE);
            }
            // score is expected as a decimal integer string. Null, empty or non-numeric input
            // shows zero stars.
            star.setStarNum(DataUtil.parseIntSafe(comment.score));
            // Both branches set visibility, so a recycled row never keeps the previous comment's
            // reply.
            if (CheckUtil.isStringNotEmpty(comment.reply)) {
                reply.setVisibility(View.VISIBLE);
                reply.setText(comment.reply);
            } else {
                reply.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
