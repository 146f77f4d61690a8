/*
 * Tabbed home section. Each TabList has selected and unselected tab pictures with their sizes and
 * its own line blocks; TabContentItem adds nothing to Banner.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.List;

public class GoodsHomeAllInfoTab implements Serializable {
    public List<TabList> tab_list;
    public String pic_indicator;

    public static class TabContentItem extends Banner {
    }

    public static class TabList implements Serializable {
        public int pic_width;
        public int pic_height;
        public String pic_unselected;
        public String pic_selected;
        public List<MarketLineBlockItem> line_block;
    }
}
