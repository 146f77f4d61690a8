/*
 * Lays out five image slots in one row, fills them from a banner array or a grid item array, and
 * opens the tapped entry. Construction inflates layout_item_5 and makes this view the click
 * listener of all five images. Content arrives through setBanners or setGridItems, which both keep
 * the array for later taps and draw it at once. setFragment and setSc store values that are
 * consulted only when a tap reaches openBanner. Four separators can appear, one tied to each of
 * the first four slots, and only when a GoodsHomeAllInfo was given and separatorHidden is false.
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

/**
 * Row of five image entries, filled from banners or grid items.
 */
public class Item5Layout extends LinearLayout implements View.OnClickListener {

    /**
     * Found by iv_1 to iv_5; slot n displays and opens element n - 1 of the stored array.
     */
    private SmartImageView imageView1, imageView2, imageView3, imageView4, imageView5;

    /**
     * Null until setBanners is called; this is the fallback source for taps.
     */
    private Banner[] banners;
    /**
     * Given only by the three-argument constructor. The other constructors leave it null, which
     * makes every separator call do nothing; when it is set, its sep_bgcolor supplies the
     * separator tint.
     */
    private GoodsHomeAllInfo homeAllInfo;
    /**
     * When true, separators stay as the layout declares them, even when homeAllInfo is present.
     */
    private boolean separatorHidden = false;
    /**
     * Forwarded unchanged to CommonHelper.openBanner on each tap, for grid items and banners
     * alike.
     */
    private String sc;
    /**
     * Must be a MomentsFragment for grid-item taps to open anything through its activity.
     */
    private Fragment parentFragment;
    /**
     * The constructor's context, used when a tap falls back to banners.
     */
    private Context context;

    /**
     * Null until setGridItems is called; preferred over banners when a MomentsFragment is set.
     */
    private MarketBlockItem.MarketBlockGridItem[] gridItems;

    public Item5Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public Item5Layout(Context context, GoodsHomeAllInfo homeAllInfo, boolean separatorHidden) {
        super(context);
        this.context = context;
        this.homeAllInfo = homeAllInfo;
        this.separatorHidden = separatorHidden;
        initView(context);
    }

    public Item5Layout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root adds the inflated children to this LinearLayout and returns this,
        // so the lookups below and the separators' findViewById calls search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_5, this);
        imageView1 = (SmartImageView) view.findViewById(R.id.iv_1);
        imageView2 = (SmartImageView) view.findViewById(R.id.iv_2);
        imageView3 = (SmartImageView) view.findViewById(R.id.iv_3);
        imageView4 = (SmartImageView) view.findViewById(R.id.iv_4);
        imageView5 = (SmartImageView) view.findViewById(R.id.iv_5);

        // One shared listener; the view id decides the slot index.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
    }

    /**
     * position comes from onClick, ranges from 0 to 4, and must be within the stored array. The
     * grid branch copies content, content_type and sc into a fresh Banner and opens it with the
     * fragment's activity; otherwise a non-null banners[position] opens with the constructor
     * context. For example, with grid items set, parentFragment null and banners null, a tap does
     * nothing.
     */
    private void openBanner(int position) {
        if (gridItems != null && parentFragment != null && parentFragment instanceof MomentsFragment && gridItems[position] != null) {
            Banner banner = new Banner();
            banner.content = gridItems[position].content;
            banner.content_type = gridItems[position].content_type;
            banner.sc = gridItems[position].sc;
            CommonHelper.openBanner(parentFragment.getActivity(), banner, sc);
        } else if (banners != null && banners[position] != null) {
            CommonHelper.openBanner(context, banners[position], sc);
        }
    }

    /**
     * Indexes 0 to 4 are read unconditionally, so the array needs at least five elements; a null
     * entry leaves its slot as it was. Each slot's layout params are built from banners[0] with 5
     * as the second argument, so all slots get the first banner's sizing.
     */
    private void showBanners(Banner[] banners) {
        if (banners[0] != null) {
            showSeparator1();
            imageView1.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 5));
            imageView1.setImageUrl(banners[0].getPicUrl());
        }
        if (banners[1] != null) {
            showSeparator2();
            imageView2.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 5));
            imageView2.setImageUrl(banners[1].getPicUrl());
        }

        if (banners[2] != null) {
            showSeparator3();
            imageView3.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 5));
            imageView3.setImageUrl(banners[2].getPicUrl());
        }

        if (banners[3] != null) {
            // Slot 4 is the last slot with a separator; slot 5 shows none.
            showSeparator4();
            imageView4.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 5));
            imageView4.setImageUrl(banners[3].getPicUrl());
        }

        if (banners[4] != null) {
            imageView5.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 5));
            imageView5.setImageUrl(banners[4].getPicUrl());
        }
    }

    /**
     * Makes ll_line1 visible. A non-empty sep_bgcolor is prefixed with '#' for Color.parseColor,
     * which throws IllegalArgumentException on text it cannot parse.
     */
    private void showSeparator1() {
        if (homeAllInfo != null && !separatorHidden) {
            View separator = findViewById(R.id.ll_line1);
            separator.setVisibility(View.VISIBLE);
            if (CheckUtil.isStringNotEmpty(homeAllInfo.sep_bgcolor)) {
                separator.setBackgroundColor(Color.parseColor("#" + homeAllInfo.sep_bgcolor));
            }
        }
    }

    private void showSeparator2() {
        if (homeAllInfo != null && !separatorHidden) {
            View separator = findViewById(R.id.ll_line2);
            separator.setVisibility(View.VISIBLE);
            if (CheckUtil.isStringNotEmpty(homeAllInfo.sep_bgcolor)) {
                separator.setBackgroundColor(Color.parseColor("#" + homeAllInfo.sep_bgcolor));
            }
        }
    }

    private void showSeparator3() {
        if (homeAllInfo != null && !separatorHidden) {
            View separator = findViewById(R.id.ll_line3);
            separator.setVisibility(View.VISIBLE);
            if (CheckUtil.isStringNotEmpty(homeAllInfo.sep_bgcolor)) {
                separator.setBackgroundColor(Color.parseColor("#" + homeAllInfo.sep_bgcolor));
            }
        }
    }

    /**
     * Same steps as the other separators, applied to ll_line4.
     */
    private void showSeparator4() {
        if (homeAllInfo != null && !separatorHidden) {
            View separator = findViewById(R.id.ll_line4);
            separator.setVisibility(View.VISIBLE);
            if (CheckUtil.isStringNotEmpty(homeAllInfo.sep_bgcolor)) {
                separator.setBackgroundColor(Color.parseColor("#" + homeAllInfo.sep_bgcolor));
            }
        }
    }

    /**
     * Mirrors showBanners for grid items: at least five elements required, nulls skipped, sizing
     * taken from gridItems[0], and each image URL taken from pic.
     */
    private void showGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {
        if (gridItems[0] != null) {
            showSeparator1();
            imageView1.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 5));
            imageView1.setImageUrl(gridItems[0].pic);
        }
        if (gridItems[1] != null) {
            showSeparator2();
            imageView2.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 5));
            imageView2.setImageUrl(gridItems[1].pic);
        }

        if (gridItems[2] != null) {
            showSeparator3();
            imageView3.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 5));
            imageView3.setImageUrl(gridItems[2].pic);
        }

        if (gridItems[3] != null) {
            showSeparator4();
            imageView4.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 5));
            imageView4.setImageUrl(gridItems[3].pic);
        }
        if (gridItems[4] != null) {
            imageView5.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 5));
            imageView5.setImageUrl(gridItems[4].pic);
        }
    }

    /**
     * Translates the tapped view's id into a slot index from 0 to 4; ids outside iv_1 to iv_5 fall
     * through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
                openBanner(0);
                break;
            case R.id.iv_2:
                openBanner(1);
                break;
            case R.id.iv_3:
                openBanner(2);
                break;
            case R.id.iv_4:
                openBanner(3);
                break;
            case R.id.iv_5:
                openBanner(4);
                break;
        }
    }

    /**
     * A later call redraws only non-null entries, so slots whose new entry is null keep their
     * earlier image while taps use the new array.
     */
    public void setBanners(Banner[] banners) {
        this.banners = banners;
        showBanners(banners);
    }

    public void setFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    /**
     * Banners stay stored, so a tap outside a MomentsFragment still opens the banner at that
     * index.
     */
    public void setGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {
        this.gridItems = gridItems;
        showGridItems(gridItems);
    }

    /**
     * Can be set after the arrays, since it is read only when a slot is tapped.
     */
    public void setSc(String sc) {
        this.sc = sc;
    }
}
