/*
 * Shows one image tile built from either a Banner or a market grid item, and opens the linked
 * content when it is tapped. setBanner and setGridItem store their data and size and load the
 * image at once. setFragment and setSc only store values that are read at click time. On a tap the
 * grid-item path wins when a MomentsFragment host is set; otherwise the stored banner is opened
 * with the view's own context.
 */
package com.zenvidex.app.view.component.GridWithTitleLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.fragment.MomentsFragment;

public class Item1Layout extends LinearLayout {
    private SmartImageView image;

    private Fragment fragment;
    private String scene;
    private Context context;
    private Banner banner;

    private MarketBlockItem.MarketBlockGridItem gridItem;

    public Item1Layout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public Item1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_grid_item_1, this);
        image = view.findViewById(R.id.item_1_1_image);
        // Inflating with this layout as the root returns the layout itself, so the listener is
        // attached to the whole tile and not to an inner child.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid item is copied into a new Banner, carrying only content, content_type
                // and sc, so it can go through the same openBanner call; this branch uses the
                // fragment's activity as the context.
                if(gridItem != null && fragment != null && fragment instanceof MomentsFragment) {
                    Banner banner = new Banner();
                    banner.content = gridItem.content;
                    banner.content_type = gridItem.content_type;
                    banner.sc = gridItem.sc;
                    CommonHelper.openBanner(fragment.getActivity(), banner, scene);
                }else if (banner != null) {
                    CommonHelper.openBanner(context, banner, scene);
                }
            }
        });
    }

    private void updateBanner(Banner banner) {
        // A null banner leaves the image exactly as it was; nothing is cleared.
        if (banner != null) {
            image.setLayoutParams(CommonHelper.bannerFrameParams(banner, 1));
            image.setImageUrl(banner.getPicUrl());
        }
    }

    private void updateGridItem(MarketBlockItem.MarketBlockGridItem gridItem){
        // The same rule holds here: a null item changes nothing. The image takes the layout params
        // from the item before its pic URL is set.
        if(gridItem != null){
            image.setLayoutParams(CommonHelper.gridItemLinearParams(gridItem,1));
            image.setImageUrl(gridItem.pic);
        }
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
        updateBanner(banner);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setGridItem(MarketBlockItem.MarketBlockGridItem gridItem){
        this.gridItem = gridItem;
        updateGridItem(gridItem);
    }

    /**
     * The scene is read only when a tap happens, so it must be set before the first tap; until
     * then null is passed to openBanner.
     */
    public void setSc(String scene) {
        this.scene = scene;
    }
}
