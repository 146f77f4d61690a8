/*
 * Lists messages with MessageItemView. A tap opens the service center as a shop chat when admin_id
 * is set and not "0", otherwise as a push conversation, then marks the item read. updateData swaps
 * the whole list and redraws, and the list must not be null, since getCount reads its size
 * directly.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.Message;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.component.MessageItemView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<Message.MsgBean> messages;
    private LayoutInflater inflater;
    private String fromPage;

    public MessageAdapter(Context context, List<Message.MsgBean> messages, String fromPage) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
        this.fromPage = fromPage;
    }

    public void updateData(List<Message.MsgBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with no parent, so the ListView supplies the row's layout params rather
            // than the layout's root.
            view = inflater.inflate(R.layout.list_item_message, null);
        }
        final MessageItemView itemView = (MessageItemView) ViewCache.findViewCached(view, R.id.itemView);
        final Message.MsgBean message = messages.get(position);
        itemView.setData(message);

        // The listener captures this row's message and view, so it is replaced on every bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty admin_id or the value "0" both take the push intent; the shop_id and
                // fromPage are passed either way.
                if (CheckUtil.isStringNotEmpty(message.admin_id) && !"0".equals(message.admin_id)) {
                    context.startActivity(ServiceCenterActivity.createShopIntent(context, message.shop_id, message.admin_id, fromPage));
                } else {
                    context.startActivity(ServiceCenterActivity.createPushIntent(context, message.shop_id, fromPage));
                }
                itemView.markAsRead();
            }
        });
        return view;
    }
}
