/*
 * Shows each attachment of a solution as a centre-cropped image, and opens a full-screen picture
 * viewer when one is tapped. Every bind rebuilds the list of all attachment URLs from the
 * adapter's current data. A click passes that list together with the row's position, so the viewer
 * opens on the tapped image: with three attachments, tapping the second opens index 1 of a
 * three-URL list. Clicks go through DebouncedClickListener, so they are handled in its
 * onSafeClick.
 */
package com.zenvidex.app.view.adapter.market;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class DisplayImageAdapter extends BaseQuickAdapter<SolutionDetailResult.Attach, BaseViewHolder> {
    private BaseActivity activity;

    public DisplayImageAdapter(BaseActivity activity, @Nullable List<SolutionDetailResult.Attach> data) {
        super(R.layout.item_solution_display_img, data);
        this.activity = activity;
    }
    @Override
    protected void convert(final BaseViewHolder helper, SolutionDetailResult.Attach item) {

        final ShapeImageView imageView = helper.itemView.findViewById(R.id.iv_img);
        // The scale type is set again on the view after loading, so the view keeps centre crop on
        // its own.
        imageView.loadWithScaleTypeOnly(item.file_url, ImageView.ScaleType.CENTER_CROP);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The URL list is captured when the row is bound; data changed afterwards shows up only
        // once the row is bound again.
        List<SolutionDetailResult.Attach> attachments = this.getData();
        final List<String> urls = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            urls.add(attachments.get(i).file_url);
        }
        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The position is read when the click happens, not at bind time, so it follows any
                // move of the row since binding.
                activity.startActivity(PictureViewActivity.buildImageListIntent(mContext, (ArrayList<String>) urls, helper.getAdapterPosition()));
            }
        });
    }
}
