/*
 * Layout block of a market page: name, icon, spacing, a bar, a grid of items, a tab and product
 * lists. Spacing getters halve the stored value with integer division and then pass it to
 * DisplayUtil.dpIntToPx, so an odd value such as 15 becomes 7 before conversion.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.util.DisplayUtil;

import java.io.Serializable;
import java.util.List;

public class MarketBlockItem implements Serializable {
    public String name;
    public String icon;
    public Padding padding;
    public Margin margin;
    public String[] bar;
    public List<MarketBlockGridItem> grid;
    public GoodsHomeAllInfoTab tab;
    public List<MarketProduct.MarketProductBean> prod;
    public String block_id;
    public List<MarketProduct.MarketProductBean> prod_block;

    /**
     * Inherits the four side getters and color from Margin and adds a middle spacing converted in
     * the same way.
     */
    public static class Padding extends Margin implements Serializable {
        private int middle;

        public int getMiddle() {
            return DisplayUtil.dpIntToPx(middle / 2);
        }
    }

    public static class Margin implements Serializable {
        public int left;
        public int right;
        public int top;
        public int bottom;
        public String color;

        public int getLeft() {
            return DisplayUtil.dpIntToPx(left / 2);
        }

        public int getRight() {
            return DisplayUtil.dpIntToPx(right / 2);
        }

        public int getTop() {
            return DisplayUtil.dpIntToPx(top / 2);
        }

        public int getBottom() {
            return DisplayUtil.dpIntToPx(bottom / 2);
        }
    }

    public static class MarketBlockGridItem implements Serializable {
        public String display_type;
        public String pic;
        public int pic_width;
        public int pic_height;
        public String content_type;
        public String content;
        public String sc;
        public LightingGoods lighting;
        /**
         * left and right start at -1 rather than the zero default of the other int fields.
         */
        public int left = -1;
        public int right = -1;
    }
}
