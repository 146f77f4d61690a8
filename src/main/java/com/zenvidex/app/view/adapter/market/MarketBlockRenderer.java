/*
 * Builds market home block sections into a LinearLayout. For each MarketBlockItem it inflates
 * item_block_item and fills the header with icon and name. It then turns the block's grid entries
 * into GridWithTitleLayout rows chosen by display_type and appends the finished section to the
 * container. An entry of type 2 to 5 is grouped with up to that many minus one immediately
 * following entries of the same type into one row, type 1 gets a row of its own, and unknown types
 * are dropped. A 1 px separator follows each row unless noSeparator is set. The fragment must be
 * set before render, because rows get it while they are built, and render clears the container
 * first so repeated calls replace the content rather than append to it.
 */
package com.zenvidex.app.view.adapter.market;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.component.GridWithTitleLayout.Item1Layout;
import com.zenvidex.app.view.component.GridWithTitleLayout.Item2Layout;
import com.zenvidex.app.view.component.GridWithTitleLayout.Item3Layout;
import com.zenvidex.app.view.component.GridWithTitleLayout.Item4Layout;
import com.zenvidex.app.view.component.GridWithTitleLayout.Item5Layout;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

/**
 * 专区展示渲染类
 */

public class MarketBlockRenderer {
    private Context context;
    private List<MarketBlockItem> blocks;
    /**
     * Source of the separator color and passed to the multi-item rows; it may be null.
     */
    private GoodsHomeAllInfo homeInfo;
    /**
     * When true, no separators are added, and the flag is also passed to rows of type 2 to 5.
     */
    private boolean noSeparator = false;
    /**
     * Set by render; renderBlocks dereferences it, so it must not be called before render.
     */
    private LinearLayout container;
    /**
     * Forwarded to every row through setSc.
     */
    private String sourcePage;

    public MarketBlockRenderer(Context context, GoodsHomeAllInfo info, List<MarketBlockItem> blocks, boolean noSeparator,String sourcePage) {
        this.context = context;
        this.blocks = blocks;
        this.homeInfo = info;
        this.noSeparator = noSeparator;
        this.sourcePage = sourcePage;
    }

    /**
     * Appends one full-width separator after a row, or nothing when separators are disabled.
     */
    private void addSeparator(LinearLayout layout) {
        if (!noSeparator) {
            layout.addView(createSeparator(), createSeparatorLayoutParam());
        }
    }

    /**
     * With homeInfo present, the color is sep_bgcolor prefixed with "#", for example "f0f0f0"
     * becomes "#f0f0f0". An empty sep_bgcolor leaves the view without a background. A non-hex
     * value makes Color.parseColor throw IllegalArgumentException. A fixed grey is used when
     * homeInfo is null.
     */
    private View createSeparator() {
        View view = new View(context);
        if (homeInfo != null&&!noSeparator) {
            if (CheckUtil.isStringNotEmpty(homeInfo.sep_bgcolor))
                view.setBackgroundColor(Color.parseColor("#" + homeInfo.sep_bgcolor));
        } else {
            view.setBackgroundColor(0xffe1e1e1);
        }
        return view;
    }

    /**
     * The height is 1 raw pixel, not 1 dp, so the line stays one pixel thick on every density.
     */
    private LinearLayout.LayoutParams createSeparatorLayoutParam() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private void renderBlocks() {
        // Clearing comes before the null checks, so a null context or empty block list leaves the
        // container empty.
        container.removeAllViews();
        if (context == null) return;
        if (blocks == null || blocks.size() <= 0) return;
        for (MarketBlockItem block : blocks) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_block_item, container, false);
            SmartImageView image = (SmartImageView) item.findViewById(R.id.block_img);
            TextView blockTv = (TextView) item.findViewById(R.id.block_name_tv);
            LinearLayout fragmentLayout = (LinearLayout) item.findViewById(R.id.fragment_layout);
            // A block without a name hides its whole header, and the icon is only considered when
            // a name exists.
            if (CheckUtil.isStringNotEmpty(block.name)) {
                if (CheckUtil.isStringNotEmpty(block.icon)) {
                    image.setVisibility(View.VISIBLE);
                    image.setImageUrl(block.icon);
                } else {
                    image.setVisibility(View.GONE);
                }
                blockTv.setText(block.name);
            } else {
                View blockLayout = item.findViewById(R.id.block_layout);
                blockLayout.setVisibility(View.GONE);
            }
            List<MarketBlockItem.MarketBlockGridItem> gridItems = block.grid;
            // The continue skips container.addView below, so a block with no grid entries is left
            // out entirely, even when it has a name.
            if (gridItems == null || gridItems.size() <= 0) continue;
            int gridItemSize = gridItems.size();
            for (int i = 0; i < gridItems.size(); ++i) {
                MarketBlockItem.MarketBlockGridItem gridItem = gridItems.get(i);
                int displayType;
                // A null display_type makes this String switch throw NullPointerException.
                switch (gridItem.display_type) {
                    case "1":
                        displayType = 1;
                        break;
                    case "2":
                        displayType = 2;
                        break;
                    case "3":
                        displayType = 3;
                        break;
                    case "4":
                        displayType = 4;
                        break;
                    case "5":
                        displayType = 5;
                        break;
                    default:
                        // -1 matches no case in the next switch, so the entry produces no row and
                        // no separator.
                        displayType = -1;
                        break;
                }
                // 后面紧跟的同类型格子与当前格子放在同一行
                switch (displayType) {
                    case 1:
                        Item1Layout item1Layout = new Item1Layout(context);
                        item1Layout.setSc(sourcePage);
                        item1Layout.setGridItem(gridItem);
                        item1Layout.setFragment(fragment);
                        fragmentLayout.addView(item1Layout);
                        addSeparator(fragmentLayout);
                        // Each case ends with continue, and the loop's ++i then steps past every
                        // entry that row has consumed.
                        continue;
                    case 2: {
                        Item2Layout item2Layout = new Item2Layout(context, homeInfo, noSeparator);
                        item2Layout.setSc(sourcePage);
                        // The second slot stays null when the next entry is not type 2, and the
                        // row receives that null. Example: types [2,2,2] give rows [0,1] and
                        // [2,null].
                        MarketBlockItem.MarketBlockGridItem[] gridItems2 = new MarketBlockItem.MarketBlockGridItem[2];
                        gridItems2[0] = gridItem;
                        int second = i + 1;
                        if (second < gridItemSize && "2".equals(gridItems.get(second).display_type)) {
                            gridItems2[1] = gridItems.get(second);
                            i = second;
                        }
                        item2Layout.setGridItems(gridItems2);
                        item2Layout.setFragment(fragment);
                        fragmentLayout.addView(item2Layout);
                        addSeparator(fragmentLayout);
                        continue;
                    }
                    // The i == second guard takes the third entry only if the second was taken, so
                    // only an unbroken run is grouped. Example: types [3,3,1,3] give rows
                    // [0,1,null], then a type 1 row, then [3,null,null].
                    case 3: {
                        Item3Layout item3Layout = new Item3Layout(context, homeInfo, noSeparator);
                        item3Layout.setSc(sourcePage);
                        MarketBlockItem.MarketBlockGridItem[] gridItems3 = new MarketBlockItem.MarketBlockGridItem[3];
                        gridItems3[0] = gridItem;
                        int second = i + 1;
                        int third = second + 1;
                        if (second < gridItemSize && "3".equals(gridItems.get(second).display_type)) {
                            gridItems3[1] = gridItems.get(second);
                            i = second;
                        }
                        if (i == second && third < gridItemSize && "3".equals(gridItems.get(third).display_type)) {
                            gridItems3[2] = gridItems.get(third);
                            i++;
                        }
                        item3Layout.setGridItems(gridItems3);
                        item3Layout.setFragment(fragment);
                        fragmentLayout.addView(item3Layout);
                        addSeparator(fragmentLayout);
                        continue;
                    }
                    // Each step requires the previous slot to have been filled, so at most four
                    // consecutive type 4 entries share a row. Example: five in a row give [0..3]
                    // and [4,null,null,null].
                    case 4: {
                        Item4Layout item4Layout = new Item4Layout(context, homeInfo, noSeparator);
                        item4Layout.setSc(sourcePage);
                        MarketBlockItem.MarketBlockGridItem[] gridItems4 = new MarketBlockItem.MarketBlockGridItem[4];
                        gridItems4[0] = gridItem;
                        int second = i + 1;
                        int third = second + 1;
                        int fourth = third + 1;
                        if (second < gridItemSize && "4".equals(gridItems.get(second).display_type)) {
                            gridItems4[1] = gridItems.get(second);
                            i = second;
                        }
                        if (i == second && third < gridItemSize && "4".equals(gridItems.get(third).display_type)) {
                            gridItems4[2] = gridItems.get(third);
                            i++;
                        }
                        if (i == third && fourth < gridItemSize && "4".equals(gridItems.get(fourth).display_type)) {
                            gridItems4[3] = gridItems.get(fourth);
                            i++;
                        }
                        item4Layout.setGridItems(gridItems4);
                        item4Layout.setFragment(fragment);
                        fragmentLayout.addView(item4Layout);
                        addSeparator(fragmentLayout);
                        continue;
                    }
                    // The same chained checks cap a row at five consecutive type 5 entries;
                    // unfilled slots stay null.
                    case 5: {
                        Item5Layout item5Layout = new Item5Layout(context, homeInfo, noSeparator);
                        item5Layout.setSc(sourcePage);
                        MarketBlockItem.MarketBlockGridItem[] gridItems5 = new MarketBlockItem.MarketBlockGridItem[5];
                        gridItems5[0] = gridItem;
                        int second = i + 1;
                        int third = second + 1;
                        int fourth = third + 1;
                        int fifth = fourth + 1;
                        if (second < gridItemSize && "5".equals(gridItems.get(second).display_type)) {
                            gridItems5[1] = gridItems.get(second);
                            i = second;
                        }
                        if (i == second && third < gridItemSize && "5".equals(gridItems.get(third).display_type)) {
                            gridItems5[2] = gridItems.get(third);
                            i++;
                        }
                        if (i == third && fourth < gridItemSize && "5".equals(gridItems.get(fourth).display_type)) {
                            gridItems5[3] = gridItems.get(fourth);
                            i++;
                        }
                        if (i == fourth && fifth < gridItemSize && "5".equals(gridItems.get(fifth).display_type)) {
                            gridItems5[4] = gridItems.get(fifth);
                            i++;
                        }
                        item5Layout.setGridItems(gridItems5);
                        item5Layout.setFragment(fragment);
                        fragmentLayout.addView(item5Layout);
                        addSeparator(fragmentLayout);
                        continue;
                    }
                }
            }
            // The section is added only after all its rows and separators are built.
            container.addView(item);
        }
    }

    /**
     * Stores the target and rebuilds it from scratch on every call.
     */
    public void render(LinearLayout container) {
        this.container = container;
        renderBlocks();
    }
    /**
     * Null until setFragment is called; rows capture the value current at render time.
     */
    private Fragment fragment;

    /**
     * Only rows built by a later render receive this fragment; rows already on screen keep the old
     * one.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
