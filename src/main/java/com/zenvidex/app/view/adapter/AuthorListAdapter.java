package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;
import com.zenvidex.app.view.component.ShapeImageView;

/**
 * Binds one author per row of the swipe list layout. The row position is passed back to the list
 * when the cancel button is tapped.
 */
public class AuthorListAdapter extends BindingArrayAdapter<DecorationArticle.Author> {

    private SwipeMenuListView menuListView;

    public AuthorListAdapter(Activity context, SwipeMenuListView menuListView) {
        super(context, R.layout.swipe_list_author);
        this.menuListView = menuListView;
    }

    @Override
    protected int[] getViewIds() {
        // The order matters: findView indices 0, 1 and 2 in bindData refer to these ids in this
        // order.
        return new int[] {
                R.id.imgAvatar,
                R.id.txtName,
                R.id.btnCancel

        };
    }

    @Override
    protected void bindData(final int position, DecorationArticle.Author item) {


        findView(0, ShapeImageView.class).setImageUrl(item.face);
        CommonHelper.setSmallPrice(findView(1, TextView.class), "", item.name);

        ImageView btnCancel = findView(2, ImageView.class);
        // The listener captures position, so it is set again on every bind and follows the row as
        // it is recycled.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuListView.smoothOpenMenu(position);
            }
        });

    }
}
