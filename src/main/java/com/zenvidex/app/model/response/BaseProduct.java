package com.zenvidex.app.model.response;

import java.io.Serializable;

/**
 * Container for Product, a serializable product entry whose prices are all kept as strings.
 */
public class BaseProduct {

    public static class Product implements Serializable {
        public String sku_id;
        public String name;
        public String pic;
        public String pic_thumb;
        public String price;   // 线上价
        public String market_price;   // 市场价
        public String live_price;   // 直播价
        /**
         * 1 允许购买， 0 不允许购买
         */
        public String buy_qualified;
        public String adwords;

        /**
         * Copies name, adwords, price and thumbnail from the given product and sets buy_qualified
         * to "1", marking this one as buyable. A null argument changes nothing. sku_id, pic,
         * market_price and live_price are never copied.
         */
        public void updateProdWhenImport(Product product) {
            if (product != null) {
                name = product.name;
                adwords = product.adwords;
                price = product.price;
                pic_thumb = product.pic_thumb;
                buy_qualified = "1";
            }
        }
    }
}
