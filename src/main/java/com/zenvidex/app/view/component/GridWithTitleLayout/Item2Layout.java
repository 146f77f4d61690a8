/*
 * Shows a row of two image tiles from a grid-item array and opens the tapped item. setGridItems
 * stores the array and renders it. Each non-null item sets its image size and URL. An item that
 * carries lighting data also shows and binds that side's countdown and detail views. Both tile
 * containers share one click listener, which maps the view id to index 0 or 1 and opens the item
 * through the host fragment's activity.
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
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.fragment.MomentsFragment;

public class Item2Layout extends LinearLayout implements View.OnClickListener {
    private SmartImageView leftImage;
    private SmartImageView rightImage;

    private ItemGoodsDetailView leftDetail;
    private ItemGoodsDetailView rightDetail;

    private ItemHomeCountdown leftCountdown;
    private ItemHomeCountdown rightCountdown;

    private Fragment fragment;
    private String scene;
    private Context context;

    /**
     * Set only by setGridItems; indexes 0 and 1 are read without a length check, so the array must
     * hold at least two entries.
     */
    private MarketBlockItem.MarketBlockGridItem[] gridItems;

    public Item2Layout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public Item2Layout(Context context, GoodsHomeAllInfo info, boolean hideSeparators) {
        super(context);
        this.context = context;
        initView(context);
    }

    public Item2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_grid_item_2, this);

        LinearLayout item_1_1_layout = view.findViewById(R.id.item_1_1_layout);
        LinearLayout item_1_2_layout = view.findViewById(R.id.item_1_2_layout);

        leftImage = view.findViewById(R.id.item_1_1_image);
        rightImage = view.findViewById(R.id.item_1_2_image);

        leftDetail = view.findViewById(R.id.item_1_1_detail);
        rightDetail = view.findViewById(R.id.item_1_2_detail);

        leftCountdown = view.findViewById(R.id.item_1_1_countdown);
        rightCountdown = view.findViewById(R.id.item_1_2_countdown);

        // Both halves report to this object's onClick, which tells them apart by view id.
        item_1_1_layout.setOnClickListener(this);
        item_1_2_layout.setOnClickListener(this);
    }

    /**
     * The array must be non-null with length two or more, or this throws. A null entry leaves that
     * side untouched. The countdown and detail views are only ever switched to VISIBLE here, so an
     * item without lighting leaves them in whatever state they had before.
     */
    private void updateGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {

        if(gridItems[0] != null){
            leftImage.setLayoutParams(CommonHelper.gridItemFrameParamsByWidth(gridItems[0], 2));
            leftImage.setImageUrl(gridItems[0].pic);
            if(gridItems[0].lighting != null){
                leftCountdown.setVisibility(View.VISIBLE);
                leftDetail.setVisibility(View.VISIBLE);
                // The same value 2 goes to the layout params, the countdown and the detail view
                // for this row.
                leftCountdown.bindGoods(gridItems[0].lighting, 2);
                leftDetail.setGoods(gridItems[0].lighting, 2);
            }
        }

        if (gridItems[1] != null) {
            rightImage.setLayoutParams(CommonHelper.gridItemFrameParamsByWidth(gridItems[1], 2));
            rightImage.setImageUrl(gridItems[1].pic);
            if(gridItems[1].lighting != null){
                rightCountdown.setVisibility(View.VISIBLE);
                rightDetail.setVisibility(View.VISIBLE);
                rightCountdown.bindGoods(gridItems[1].lighting, 2);
                rightDetail.setGoods(gridItems[1].lighting, 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_1_1_layout:
                openGridItem(0);
                break;
            case R.id.item_1_2_layout:
                openGridItem(1);
                break;
            default:
                break;
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {
        this.gridItems = gridItems;
        updateGridItems(gridItems);
    }

    /**
     * Nothing opens unless the array is set, the host fragment is a MomentsFragment and the entry
     * at this position is non-null. A tap before setGridItems therefore does nothing. The entry's
     * content, content_type and sc are copied into a new Banner for openBanner.
     */
    private void openGridItem(int position) {
        if (gridItems != null && fragment != null && fragment instanceof MomentsFragment && gridItems[position] != null) {
            Banner banner = new Banner();
            banner.content = gridItems[position].content;
            banner.content_type = gridItems[position].content_type;
            banner.sc = gridItems[position].sc;
            CommonHelper.openBanner(fragment.getActivity(), banner, scene);
        }
    }

    /**
     * Read only inside openGridItem, so a null scene is passed on until this is called.
     */
    public void setSc(String scene) {
        this.scene = scene;
    }


}
