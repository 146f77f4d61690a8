/*
 * Shows one message row: a title set through CommonHelper.setSmallPrice from the mall name and
 * title, content, time, a logo and an unread dot. bind copies a message's fields into these views
 * and keeps a reference to it, so markAsRead can hide the dot and set unread to 0 on that same
 * object.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.Message;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ViewCache;

public class MessageItemView extends RelativeLayout {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private ShapeImageView logoView;
    private ImageView unreadDot;
    private Message.MsgBean message;

    public MessageItemView(Context context) {
        this(context, null);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_message_item, this);

        titleView = (TextView) ViewCache.findViewCached(view, R.id.tv_mi_title);
        logoView = (ShapeImageView) ViewCache.findViewCached(view, R.id.civ_mi_logo);
        unreadDot = (ImageView) ViewCache.findViewCached(view, R.id.iv_mi_unread);
        contentView = (TextView) ViewCache.findViewCached(view, R.id.tv_mi_content);
        timeView = (TextView) ViewCache.findViewCached(view, R.id.tv_mi_time);
    }

    /**
     * Before any bind only the dot is hidden, since there is no message to update.
     */
    public void markAsRead() {
        unreadDot.setVisibility(GONE);
        if (message != null) {
            message.unread = 0;
        }
    }

    /**
     * A null item changes nothing, so the previous message stays on screen. A non-zero logoResId
     * wins over item.logo; setData passes 0, so the logo then comes from the URL.
     */
    public void bind(Message.MsgBean item, int logoResId) {
        if (item != null) {
            message = item;

            CommonHelper.setSmallPrice(titleView, item.mall_name, item.title);

            contentView.setText(item.content);
            timeView.setText(item.update_time);

            if (logoResId != 0) {
                logoView.setImgResource(logoResId);
            } else {
                logoView.setImageUrl(item.logo);
            }

            // Only an unread value of 1 shows the dot; any other value hides it.
            if (item.unread == 1) {
                unreadDot.setVisibility(VISIBLE);
            } else {
                unreadDot.setVisibility(GONE);
            }
        }
    }

    public void setData(Message.MsgBean item) {
        bind(item, 0);
    }
}
