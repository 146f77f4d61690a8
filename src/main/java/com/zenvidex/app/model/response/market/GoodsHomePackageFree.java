/*
 * Response model for a package offer, nested as package, rooms, categories per room, products per
 * category and size options per product. The package sets its minimum category and product counts
 * as ints. Each category's product limit and each product's limit, quantity and market price are
 * strings.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.util.ArrayList;
import java.util.List;

public class GoodsHomePackageFree extends Result {
    public PackageInfoBean package_info;

    public static class PackageInfoBean {
        public String package_id;
        public String share_title;
        public String share_pic;
        public String share_desc;
        public String name;
        public String tag;
        public String mall_id;
        public String mall_phone;
        public String mall_name;
        /**
         * Arrives as a string, not a boolean.
         */
        public String in_shopping_cart;
        public int least_cat_num;
        public int least_prod_num;
        public List<RoomBean> room;

        public static class RoomBean {
            public String room_id;
            public String name;
            public List<CatBean> category;

            public static class CatBean {
                public String cat_id;
                public String name;
                public String limit_prod_num;
                public String pic_url;
                public List<ProdBean> prod;

                public static class ProdBean {
                    public String prod_id;
                    public String name;
                    public String prop;
                    public String prop2;
                    public String pic;
                    public List<SizeListBean> size_list;
                    public String size;
                    public String unit;
                    public String quantity;
                    public String market_price;
                    public String mall_id;
                    public String mall_name;
                    /**
                     * sku_id, prod_id, quantity and size match the string fields of
                     * PostGoodsPackageSku.
                     */
                    public String sku_id;
                    public String tag;
                    public String limit_num;
                    public String shop_id;
                    /**
                     * Starts as an empty list rather than null.
                     */
                    public List<String> catIds = new ArrayList<>();

                    public static class SizeListBean {
                        public String unit;
                        /**
                         * Size here is an int, while ProdBean.size is a string.
                         */
                        public int size;
                    }
                }
            }
        }
    }
}
