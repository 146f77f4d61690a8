/*
 * Describes one line block of a market page: a grid of cells with their positions, sizes and
 * background images, the content shown in each cell with its tappable hot areas, the block's
 * padding and margin, and an optional product list and tab. Margin and its subclass Padding halve
 * each raw spacing value and pass the result to DisplayUtil.dpIntToPx, so spacing is read through
 * the getters rather than the public fields.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.util.DisplayUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 直线模块
 */
public class MarketLineBlockItem implements Serializable {
    public String block_id;

    public List<GridItem> grid;

    public Padding padding;
    public Margin margin;

    public static class BackGround implements Serializable {
        public String pic;
        public int pic_width;
        public int pic_height;
    }

    public static class ColumnItem implements Serializable {
        public String grid_no;
        public String grid_type;
        public String indicator; // 小格子标识
        public Grect content_rect;
        public List<BackGround> background;
    }

    public static class Grect implements Serializable {
        public int left;
        public int top;
        public int width;
        public int height;
    }

    /**
     * One grid cell; grid_no and indicator are ints here, while ColumnItem and
     * MarketBlockGridContentItem hold grid_no as a String, so relating them needs a conversion.
     */
    public static class GridItem implements Serializable {
        public int column_hold;
        public int grid_no;
        public String grid_type;

        public int indicator;

        public int relat_top;
        public int relat_left;

        public Grect content_rect;

        public List<BackGround> background;
    }

    public List<MarketBlockGridContentItem> grid_content;

    public static class MarketBlockGridContentItem implements Serializable {
        public String grid_no;
        public String sc;
        public String pic;
        public int pic_height;
        public int pic_width;
        public List<HotArea> hot_area;
        public String countdown_time; // 文字样式里用来存倒计时时间
    }

    public static class MarketBlockGridItem implements Serializable {
        public int column_hold;
        public List<ColumnItem> row;
    }

    public static class HotArea implements Serializable {
        public String content_type;
        public String content;
        public Grect rect;
    }

    /**
     * Inherits the four sides and color from Margin and adds middle, which is private and only
     * reachable through getMiddle.
     */
    public static class Padding extends Margin implements Serializable {
        private int middle;

        public int getMiddle() {
            return DisplayUtil.dpIntToPx(middle / 2);
        }
    }

    public static class Margin implements Serializable{
        public int top;
        public int left;
        public int right;
        public int bottom;
        public String color;

        /**
         * Every getter here halves with integer division before DisplayUtil.dpIntToPx, so odd
         * values drop the half: 15 gives 7, and -3 gives -1.
         */
        public int getTop() {
            return DisplayUtil.dpIntToPx(top / 2);
        }

        public int getLeft() {
            return DisplayUtil.dpIntToPx(left / 2);
        }

        public int getRight() {
            return DisplayUtil.dpIntToPx(right / 2);
        }

        public int getBottom() {
            return DisplayUtil.dpIntToPx(bottom / 2);
        }
    }

    public List<MarketProduct.MarketProductBean> prod;

    public GoodsHomeAllInfoTab tab;
}
