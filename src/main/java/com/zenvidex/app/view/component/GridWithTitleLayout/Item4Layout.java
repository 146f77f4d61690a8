/*
 * Shows up to four images in one row, filled either from an array of Banner objects or from an
 * array of grid items, and opens the matching entry when a slot is tapped. A constructor inflates
 * the layout and makes this view the click listener of every image. setBanners or setGridItems
 * then stores the array and draws it at once, while setFragment and setSc only store values that
 * are read at click time. Separators appear only when the three-argument constructor supplied a
 * GoodsHomeAllInfo and did not ask for them hidden. Taps go through onClick to openBanner, which
 * prefers grid items under a MomentsFragment and otherwise falls back to banners.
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
 * Row of four image entries, filled from banners or grid items.
 */
public class Item4Layout extends LinearLayout implements View.OnClickListener {

    /**
     * Looked up by iv_1 to iv_4; slot n displays and opens element n - 1 of whichever array was
     * set.
     */
    private SmartImageView imageView1, imageView2, imageView3, imageView4;

    /**
     * Null until setBanners is called; after that, a tap on each slot opens the element at that
     * slot's own index.
     */
    private Banner[] banners;
    /**
     * Passed as the last argument of every CommonHelper.openBanner call, whichever array the tap
     * came from.
     */
    private String sc;

    /**
     * Non-null only through the three-argument constructor; while it is null, no separator is ever
     * shown and sep_bgcolor is never read.
     */
    private GoodsHomeAllInfo homeAllInfo;
    private boolean separatorHidden = false;
    /**
     * Grid-item taps open only when this is a MomentsFragment; with any other fragment or none,
     * taps use banners instead.
     */
    private Fragment parentFragment;

    private MarketBlockItem.MarketBlockGridItem[] gridItems;

    /**
     * The constructor's context, used to open banners in the fallback branch of openBanner.
     */
    private Context context;

    public Item4Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public Item4Layout(Context context, GoodsHomeAllInfo homeAllInfo, boolean separatorHidden) {
        super(context);
        this.context = context;
        this.homeAllInfo = homeAllInfo;
        this.separatorHidden = separatorHidden;
        initView(context);
    }

    public Item4Layout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this row, so the lookups
        // below and the separators' findViewById calls search them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_4, this);
        imageView1 = (SmartImageView) view.findViewById(R.id.iv_1);
        imageView2 = (SmartImageView) view.findViewById(R.id.iv_2);
        imageView3 = (SmartImageView) view.findViewById(R.id.iv_3);
        imageView4 = (SmartImageView) view.findViewById(R.id.iv_4);

        // All four slots share one listener, and onClick tells them apart by view id.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
    }

    /**
     * Builds a Banner from grid item i by copying content, content_type and sc, then opens it from
     * the parent fragment's activity. If that branch does not apply, for example when grid items
     * are set but no MomentsFragment is, it opens banners[i] with the stored context. If neither
     * array has a non-null element at i, the tap does nothing; i must be below the length of the
     * array that is read.
     */
    private void openBanner(int i) {
        if (gridItems != null && parentFragment != null && parentFragment instanceof MomentsFragment && gridItems[i] != null) {
            Banner banner = new Banner();
            banner.content = gridItems[i].content;
            banner.content_type = gridItems[i].content_type;
            banner.sc = gridItems[i].sc;
            CommonHelper.openBanner(parentFragment.getActivity(), banner, sc);
        } else if (banners != null && banners[i] != null) {
            CommonHelper.openBanner(context, banners[i], sc);
        }
    }

    /**
     * Indexes 0 to 3 are read unconditionally, so the array needs at least four elements; a null
     * element leaves its slot unchanged. Every slot takes its layout params from banners[0] with 4
     * as the count, so all four slots share the first banner's sizing.
     */
    private void showBanners(Banner[] banners) {
        if (banners[0] != null) {
            // Separator n is tied to slot n, and slot 4 shows none, so at most three separators
            // appear.
            showSeparator1();
            imageView1.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 4));
            imageView1.setImageUrl(banners[0].getPicUrl());
        }
        if (banners[1] != null) {
            showSeparator2();
            imageView2.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 4));
            imageView2.setImageUrl(banners[1].getPicUrl());
        }

        if (banners[2] != null) {
            showSeparator3();
            imageView3.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 4));
            imageView3.setImageUrl(banners[2].getPicUrl());
        }

        if (banners[3] != null) {
            imageView4.setLayoutParams(CommonHelper.bannerLinearParams(banners[0], 4));
            imageView4.setImageUrl(banners[3].getPicUrl());
        }
    }

    /**
     * Reveals ll_line1 and, when sep_bgcolor is non-empty, tints it after prefixing '#', so e5e5e5
     * becomes #e5e5e5; text that Color.parseColor cannot parse throws IllegalArgumentException.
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
     * Follows the same contract as showBanners: at least four elements, null elements skipped, and
     * every slot sized from gridItems[0]. The image URL comes directly from each item's pic field.
     */
    private void showGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {
        if (gridItems[0] != null) {
            showSeparator1();
            imageView1.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 4));
            imageView1.setImageUrl(gridItems[0].pic);
        }
        if (gridItems[1] != null) {
            showSeparator2();
            imageView2.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 4));
            imageView2.setImageUrl(gridItems[1].pic);
        }

        if (gridItems[2] != null) {
            showSeparator3();
            imageView3.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 4));
            imageView3.setImageUrl(gridItems[2].pic);
        }

        if (gridItems[3] != null) {
            imageView4.setLayoutParams(CommonHelper.gridItemLinearParams(gridItems[0], 4));
            imageView4.setImageUrl(gridItems[3].pic);
        }
    }

    /**
     * Maps iv_1 to iv_4 onto indexes 0 to 3; clicks from any other view are ignored.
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
        }
    }

    /**
     * Stores the array for taps before drawing it. A second call redraws only the slots whose new
     * element is non-null, so the other slots keep their earlier images.
     */
    public void setBanners(Banner[] banners) {
        this.banners = banners;
        showBanners(banners);
    }

    /**
     * Only stored here; it is consulted when a slot is tapped.
     */
    public void setFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    /**
     * Setting grid items does not clear banners, so when both are set, taps use grid items under a
     * MomentsFragment and banners otherwise.
     */
    public void setGridItems(MarketBlockItem.MarketBlockGridItem[] gridItems) {
        this.gridItems = gridItems;
        showGridItems(gridItems);
    }

    public void setSc(String sc) {
        this.sc = sc;
    }
}
