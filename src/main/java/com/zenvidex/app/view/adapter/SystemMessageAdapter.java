/*
 * Binds each system message to a row of item_message_system through BindingArrayAdapter. The ids
 * from getViewIds are looked up once per newly inflated row, and bindData reads them back by
 * index. Booking, order, refund and good messages show the type icon with text cut to three lines;
 * all others hide the icon.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.SystemMessage;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

public class SystemMessageAdapter extends BindingArrayAdapter<SystemMessage.MsgBean> {
    public SystemMessageAdapter(Context context) {
        super(context, R.layout.item_message_system);
    }

    @Override
    protected int[] getViewIds() {
        // Order matters: bindData reads index 0 as the date, 1 as the title, 2 as the note text
        // and 3 as the type icon.
        return new int[]{R.id.message_date, R.id.message_title, R.id.note, R.id.ic_type};
    }

    @Override
    protected void bindData(int position, SystemMessage.MsgBean item) {
        findView(0, TextView.class).setText(item.add_time);
        findView(1, TextView.class).setText(item.title);
        TextView tvContent = findView(2, TextView.class);
        tvContent.setText(item.content);
        ImageView mPic = findView(3, ImageView.class);
        if (item.isBooking() || item.isOrder() || item.isRefund() || item.isGood()) {
            mPic.setVisibility(View.VISIBLE);
            tvContent.setMaxLines(3);
        } else {
            mPic.setVisibility(View.GONE);
            // Integer.MAX_VALUE lifts the limit, so a recycled row that was cut to three lines
            // shows its full text again.
            tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
