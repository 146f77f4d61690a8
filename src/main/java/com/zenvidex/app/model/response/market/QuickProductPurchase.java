/*
 * Response for a quick purchase: product detail, shipping address, shop, order type, share text
 * and images, whether the shipping contact may be chosen, and the sales person and shop.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.Result;

import java.io.Serializable;

public class QuickProductPurchase extends Result implements Serializable {

    public String not_exists; // 商品不存在
    public String order_type;
    public MarketProductDetail prod;
    public Address shipping;
    public MarketShop shop;
    public String share_desc; // 分享文字描述
    public String share_wxa;
    public String share_wxa_pic;

    public String can_select_shipping; // 能否选择收货人
    public SalesShop sales_shop;

    /**
     * Ids and names of the sales person and their shop.
     */
    public static class SalesShop implements Serializable {
        public String sales_id;
        public String sales_shop_id;
        public String sales_name;
        public String sales_shop_name;
    }
}
