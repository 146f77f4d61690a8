/*
 * Response for one product's detail page: pictures, name, properties, comments with count and
 * score, coupons, SKUs and their properties, the shop, content blocks, recommended products,
 * shipping text, warranty and service tags, remarks and video. It holds data only and has no
 * methods, so flags such as not_exists stay raw ints for callers to test.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.ImageItem;
import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

public class MarketProductDetail extends Result implements Serializable {
    public String prod_id;
    public String[] pic;
    public String name;
    public String adwords;
    public List<ProdPropBean> prod_prop;
    public List<MarketComment> comment;
    public String comment_num;
    public String warranty;
    public List<Coupon.CouponBean> coupon_list;
    public List<ProductSku> prod_sku;

    public MarketShop shop;
    public List<MarketBlockItem> block;
    public List<MarketProduct.MarketProductBean> recommend;

    public String shipping;
    public String shipping_desc;

    public String unit;
    public List<WarryantyBean> warranty_tag;

    public List<ImageItem> remark;// 备注说明

    public String share_wxa;
    public String room_id;

    public List<ProductServiceTag> service_tag; // 商品的服务标签

    public static class WarryantyBean implements Serializable {
        public String name;
        public String remark;
    }

    public MarketGoodsSku sku_prop;

    public static class ProdPropBean implements Serializable {
        public String name;
        public String value;
    }

    /**
     * comment_star is kept as a string while comment_score is a double.
     */
    public String comment_star;
    public double comment_score;

    public String video_id;
    public String video_url;

    public int not_exists;
}
