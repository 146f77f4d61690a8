/*
 * Shows recommendation images as one section of a vlayout DelegateAdapter, arranged by the
 * LayoutHelper passed in. Each row loads its item's picture and takes the shared layout params. A
 * tap copies the item's content and content_type into a new Banner, which CommonHelper.openBanner
 * opens with the source tag given at construction.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.Categories;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class CategoryAdAdapter extends DelegateAdapter.Adapter<CategoryAdAdapter.ImageViewHolder> {
    private LayoutHelper mLayoutHelper;
    /**
     * Set once in the constructor from the list size, or 0 for a null list. getItemCount returns
     * this value, so items added to or removed from the list later are not counted.
     */
    private int mCount = 0;
    private Context context;
    private List<Categories.RecommendItem> items;
    private String source;

    /**
     * A single LayoutParams instance is set on every bound image view, so all rows get the same
     * size.
     */
    private LinearLayout.LayoutParams layoutParams;

    public CategoryAdAdapter(Context context, LayoutHelper layoutHelper, LinearLayout.LayoutParams layoutParams, List<Categories.RecommendItem> items, String source) {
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
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Kept final so the click listener opens the item bound at this moment. Binding the holder
        // again sets a new listener in place of this one.
        final Categories.RecommendItem recommend = items.get(position);
        holder.imageView.setImageUrl(recommend.pic);
        // The params object is shared rather than copied, so changing it after construction
        // affects every image bound from then on.
        holder.imageView.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Banner banner = new Banner();
                banner.content = recommend.content;
                banner.content_type = recommend.content_type;
                CommonHelper.openBanner(context, banner, source);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_ad, parent, false));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private SmartImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_category_ad_image);
        }
    }
}
