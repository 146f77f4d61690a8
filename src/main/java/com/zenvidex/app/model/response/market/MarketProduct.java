/*
 * Response holding a list of products, each a MarketProductBean with ids, display text, prices and
 * quantities kept as strings, picture size, sale tags and a status flag. MarketLineBlockItem,
 * MarketProductDetail, MarketShop and others reuse MarketProductBean for their own product lists.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

public class MarketProduct extends Result implements Serializable {

    public static class MarketProductBean implements Serializable {
        public String prod_id;
        public String sku_id;
        public String name;
        public String pic;
        public String price;
        public String market_price;
        public String prop;
        public String prop2;
        public String quantity;
        public String mall_name;
        public String mall_id;
        public String amount;
        public String size;
        public String sc;

        public String status;
        public String return_status_text;
        public String return_id;

        public String is_retail;
        public boolean selected;
        public int display_type;
        public String onsale_tag;
        public String onsale_pic;

        public int pic_width;
        public int pic_height;

        public int invalid;

        public String video_id;

        /**
         * True only when invalid is exactly 1; 0, 2 or any other value counts as valid.
         */
        public boolean isInvalid() {
            return invalid == 1;
        }
    }

    public List<MarketProductBean> prod;
}
