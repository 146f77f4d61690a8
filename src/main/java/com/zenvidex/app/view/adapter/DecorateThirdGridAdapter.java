/*
 * Fills one grid cell per third-level entry with an image and a name. A tap wraps the entry's
 * content fields in a Banner and hands it to CommonHelper.openBanner, so these cells navigate the
 * same way a banner does.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Knowledge;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class DecorateThirdGridAdapter extends BaseQuickAdapter<Knowledge.Third, BaseViewHolder> {
    private BaseActivity activity;

    public DecorateThirdGridAdapter(BaseActivity activity, @Nullable List<Knowledge.Third> data) {
        super(R.layout.item_knowledge_sub_sub_grid, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Knowledge.Third item) {
        SmartImageView imageView = (SmartImageView) holder.itemView.findViewById(R.id.iv_tp);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_sp_name);

        imageView.setImageUrl(item.pic);
        // A null name becomes empty text.
        textView.setText(item.name != null ? item.name : "");

        // DebouncedClickListener calls onSafeClick, and the navigation lives there instead of in a
        // plain onClick.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Only content and content_type are copied from the entry, and every other Banner
                // field keeps its default. The empty string is passed as the last argument to
                // openBanner.
                Banner banner = new Banner();
                banner.content = item.content;
                banner.content_type = item.content_type;
                CommonHelper.openBanner(activity, banner, "");
            }
        });
    }
}
