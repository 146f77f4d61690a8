/*
 * Shows a row of three image tiles from a grid-item array, with optional top and bottom dividers,
 * and opens the tapped item. Only the three-argument constructor supplies the info object and the
 * hideSeparators flag that the dividers depend on. setGridItems stores the array and renders it. A
 * first item turns on the top divider and a second item turns on the bottom divider. Each item
 * sizes and loads its image and binds its countdown and detail views when it has lighting data.
 * Clicks map the three container ids to indexes 0 to 2 and open the item through the
 * MomentsFragment host.
 */
package com.zenvidex.app.view.component.GridWithTitleLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.fragment.MomentsFragment;

public class Item3Layout extends LinearLayout implements View.OnClickListener {
    private SmartImageView leftImage;
    private SmartImageView middleImage;
    private SmartImageView rightImage;


    private ItemGoodsDetailView leftDetail;
    private ItemGoodsDetailView middleDetail;
    private ItemGoodsDetailView rightDetail;

    private ItemHomeCountdown leftCountdown;
    private ItemHomeCountdown middleCountdown;
    private ItemHomeCountdown rightCountdown;

    private Fragment fragment;
    /**
     * Null unless the three-argument constructor supplied it. While it is null neither divider is
     * ever shown.
     */
    private GoodsHomeAllInfo info;
    /**
     * Only the three-argument constructor can set this to true.
     */
    private boolean hideSeparators = false;
    private String scene;


    public Item3Layout(Context context) {
        super(context);
        initView(context);
    }

    public Item3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Item3Layout(Context context, GoodsHomeAllInfo info, boolean hideSeparators) {
        super(context);
        this.info = info;
        this.hideSeparators = hideSeparators;
        initView(context);
    }

    /**
     * Assigned only in setGridItems and read by openGridItem at tap time. It must hold at least
     * three entries.
     */
    private MarketBlockItem.MarketBlockGridItem[] gridItems;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_grid_item_3, this);
        leftImage = view.findViewById(R.id.item_1_1_image);
        middleImage = (SmartImageView) view.findViewById(R.id.item_1_2_image);
        rightImage = (SmartImageView) view.findViewById(R.id.item_1_3_image);

        // The clickable containers have ids distinct from the image ids, and onClick matches on
        // these container ids.
        LinearLayout item_1_1_layout = view.findViewById(R.id.layout_grid_item3_layout1);
        LinearLayout item_1_2_layout = view.findViewById(R.id.layout_grid_item3_layout2);
        LinearLayout item_1_3_layout = view.findViewById(R.id.layout_grid_item3_layout3);

        leftDetail = view.findViewById(R.id.layout_grid_item3_gooddetail);
        middleDetail = view.findViewById(R.id.layout_grid_item3_gooddetail2);
        rightDetail = view.findViewById(R.id.layout_grid_item3_gooddetail3);

        leftCountdown = view.findViewById(R.id.layout_grid_item3_countdown);
        middleCountdown = view.findViewById(R.id.layout_grid_item3_countdown2);
        rightCountdown = view.findViewById(R.id.layout_grid_item3_countdown3);


        item_1_1_layout.setOnClickListener(this);
        item_1_2_layout.setOnClickListener(this);
        item_1_3_layout.setOnClickListener(this);
    }

    /**
     * Opens only when the array and a MomentsFragment host are both set and the entry at this
     * position is non-null. The entry's content, content_type and sc are copied into a new Banner.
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
     * The divider becomes visible only when info exists and separators are not hidden. sep_bgcolor
     * is stored without '#', so a value like "FF0000" becomes "#FF0000". A value parseColor
     * rejects throws IllegalArgumentException. An empty value keeps the layout's own colour.
     */
    private void showTopSeparator() {
        if(info != null){
            if(!hideSeparators){
                View topDivider = findViewById(R.id.top_seprator);
                topDivider.setVisibility(View.VISIBLE);
                if(CheckUtil.isStringNotEmpty(info.sep_bgcolor)){
                    topDivider.setBackgroundColor(Color.parseColor("#" + info.sep_bgcolor));
                }
            }
        }
    }

    /**
     * Same rules as the top divider. It is triggered by the presence of the second item, not the
     * third.
     */
    private void showBottomSeparator(){
        if(info != null) {
            if (!hideSeparators) {
                View bottomDivider = findViewById(R.id.bottom_seperator);
                bottomDivider.setVisibility(View.VISIBLE);
                if(CheckUtil.isStringNotEmpty(info.sep_bgcolor)){
                    bottomDivider.setBackgroundColor(Color.parseColor("#" + info.sep_bgcolor));
                }
            }
        }
    }

    /**
     * The array must be non-null with at least three entries. A null entry leaves its tile and its
     * divider untouched. Visibility is only turned on here and never back off.
     */
    private void updateGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {

        if (gridItems[0] != null) {
            showTopSeparator();
            leftImage.setLayoutParams(CommonHelper.gridItemFrameParamsByWidth(gridItems[0], 3));
            leftImage.setImageUrl(gridItems[0].pic);
            if(gridItems[0].lighting != null){
                leftCountdown.setVisibility(View.VISIBLE);
                leftDetail.setVisibility(View.VISIBLE);
                leftCountdown.bindGoods(gridItems[0].lighting, 3);
                leftDetail.setGoods(gridItems[0].lighting, 3);
            }
        }

        if (gridItems[1] != null) {
            showBottomSeparator();
            middleImage.setLayoutParams(CommonHelper.gridItemFrameParamsByWidth(gridItems[1], 3));
            middleImage.setImageUrl(gridItems[1].pic);
            if(gridItems[1].lighting != null){
                middleCountdown.setVisibility(View.VISIBLE);
                middleDetail.setVisibility(View.VISIBLE);
                middleCountdown.bindGoods(gridItems[1].lighting, 3);
                middleDetail.setGoods(gridItems[1].lighting, 3);
            }
        }

        // The third item triggers no divider; only the first and second do.
        if (gridItems[2] != null) {
            rightImage.setLayoutParams(CommonHelper.gridItemFrameParamsByWidth(gridItems[2], 3));
            rightImage.setImageUrl(gridItems[2].pic);
            if(gridItems[2].lighting != null){
                rightCountdown.setVisibility(View.VISIBLE);
                rightDetail.setVisibility(View.VISIBLE);
                rightCountdown.bindGoods(gridItems[2].lighting, 3);
                rightDetail.setGoods(gridItems[2].lighting, 3);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The container id decides the index passed to openGridItem; any other id is ignored.
        switch (v.getId()) {
            case R.id.layout_grid_item3_layout1:
                openGridItem(0);
                break;
            case R.id.layout_grid_item3_layout2:
                openGridItem(1);
                break;
            case R.id.layout_grid_item3_layout3:
                openGridItem(2);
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
     * Read only at tap time inside openGridItem.
     */
    public void setSc(String scene) {
        this.scene = scene;
    }

}
