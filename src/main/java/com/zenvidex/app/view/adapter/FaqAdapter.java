/*
 * Shows each FAQ entry as one underlined question line in the item_faq layout.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;
import com.zenvidex.app.R;

import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

public class FaqAdapter extends BindingArrayAdapter<Chat.FAQ> {

    public FaqAdapter(Context context) {
        super(context, R.layout.item_faq);
    }

    @Override
    protected void bindData(int position, Chat.FAQ item) {
        TextView question = findView(0, TextView.class);
        // The underline flag is added to the existing paint flags.
        question.setPaintFlags(question.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        question.setText(item.question);
    }

    @Override
    protected int[] getViewIds() {
        // This single id is index 0 for findView in bindData.
        return new int[]{R.id.item_faq_request};
    }
}
