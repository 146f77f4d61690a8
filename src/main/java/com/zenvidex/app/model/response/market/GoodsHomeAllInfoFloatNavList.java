/*
 * Floating navigation bar data: background and container pictures, plus items that extend Banner
 * with a text label.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.List;

public class GoodsHomeAllInfoFloatNavList implements Serializable {
    public String relat_block;
    public List<ContentListItem> content_list;
    public String pic_background;
    public String pic_container;

    public static class ContentListItem extends Banner {
        public String text;
    }
}
