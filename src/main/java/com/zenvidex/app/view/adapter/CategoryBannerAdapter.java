/*
 * Shows sub-category tiles as a vlayout section, each an image with a title under it. The image
 * width comes from the shared layout params, and the title is given the same width. An item whose
 * pic equals the marker "no_pic" has its row hidden. A tap copies the item's content fields into a
 * new Banner and passes it, with the source tag, to CommonHelper.openBanner.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.Categories;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class CategoryBannerAdapter extends DelegateAdapter.Adapter<CategoryBannerAdapter.BannerViewHolder> {
    private LayoutHelper mLayoutHelper;
    /**
     * Set once in the constructor from the list size, or 0 for a null list, so later changes to
     * the list are not counted by getItemCount.
     */
    private int mCount = 0;
    private Context context;
    private String source;

    private List<Categories.ThirdItem> items;

    private LinearLayout.LayoutParams layoutParams;

    public CategoryBannerAdapter(Context context, LayoutHelper layoutHelper, LinearLayout.LayoutParams layoutParams, List<Categories.ThirdItem> items, String source) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = items != null ? items.size() : 0;
        this.items = items;
        this.layoutParams = layoutParams;
        this.source = source;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        final Categories.ThirdItem third = items.get(position);

        // Visibility is set in both branches because holders are recycled. Without the VISIBLE
        // branch, a holder once bound to a "no_pic" item would stay hidden for every later item.
        if ("no_pic".equals(third.pic)) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        holder.imageView.setImageUrl(third.pic);
        holder.imageView.setLayoutParams(layoutParams);

        // Reuses the title's own LayoutParams from the inflated layout and copies only the width.
        // The title then matches the image width, while its height and margins stay as the layout
        // defines them. The cast requires the title's parent in item_category_banner to be a
        // LinearLayout.
        LinearLayout.LayoutParams subLayoutParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        subLayoutParams.width = layoutParams.width;
        holder.titleView.setLayoutParams(subLayoutParams);

        holder.titleView.setText(third.name);

        // The listener captures this bind's item; a later bind of the holder replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Banner banner = new Banner();
                banner.content = third.content;
                banner.content_type = third.content_type;
                CommonHelper.openBanner(context, banner, source);
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_banner, parent, false));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private SmartImageView imageView;
        private TextView titleView;

        BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_category_banner_image);
            titleView = view.findViewById(R.id.item_category_banner_title);
        }
    }
}
