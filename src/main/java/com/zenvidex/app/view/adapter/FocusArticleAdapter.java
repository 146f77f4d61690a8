/*
 * Binds followed articles into a swipe-menu list: cover image, title, and tags joined into one
 * line. A fourth icon, shown only when the adapter is built in edit mode, opens the swipe menu of
 * its row on the list view passed in.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

public class FocusArticleAdapter extends BindingArrayAdapter<FocusList.Article> {

    /**
     * Fixed at construction and never changed here, so switching mode needs a new adapter.
     */
    private boolean showDelete; // 编辑模式、非编辑模式
    private SwipeMenuListView listView;

    public FocusArticleAdapter(Activity context, SwipeMenuListView listView, boolean showDelete) {
        super(context, R.layout.item_focus_article);
        this.listView = listView;
        this.showDelete = showDelete;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.follow_item_image, R.id.follow_item_name, R.id.follow_item_tag, R.id.follow_item_open};
    }

    @Override
    protected void bindData(final int position, final FocusList.Article item) {
        ShapeImageView image = findView(0, ShapeImageView.class);
        TextView txtContent = findView(1, TextView.class);
        TextView txtTag = findView(2, TextView.class);
        image.setImageUrl(item.pic);
        txtContent.setText(item.title);
        if (showDelete) {
            findView(3, ImageView.class).setVisibility(View.VISIBLE);
        } else {
            findView(3, ImageView.class).setVisibility(View.GONE);
        }
        // The listener is set whether or not the icon is visible; a GONE icon takes no clicks.
        findView(3, ImageView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the menu opened is the one at the row's
                // bound position.
                listView.smoothOpenMenu(position);
            }
        });
        if (item.tag != null) {
            String txtNewTag = "";
            // Joins tags with " | ": ["New", "Hot", "Sale"] gives "New | Hot | Sale", and an empty
            // list leaves "".
            for (int i = 0; i < item.tag.size(); i++) {
                if (i == 0) {
                    txtNewTag = item.tag.get(i);
                } else {
                    txtNewTag = txtNewTag + " | " + item.tag.get(i);
                }
            }
            txtTag.setText(txtNewTag);
        } else {
            // Clearing the text keeps a recycled row from showing the previous article's tags.
            txtTag.setText("");
        }
    }

}
