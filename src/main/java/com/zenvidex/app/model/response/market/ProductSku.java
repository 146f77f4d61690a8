/*
 * Describes one SKU of a product: prices, purchase notes and limits, stock, pictures, two property
 * items, and optional group-buy, bargain, presale notice, package and lighting data. Price strings
 * are read through getters that pass the raw value to CommonHelper.trimTrailingZeros, and time
 * fields in seconds are exposed as milliseconds through getters that multiply by 1000. Flag fields
 * stored as ints are tested against 1 by boolean helpers.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;

import java.io.Serializable;
import java.util.List;

public class ProductSku implements Serializable {
    public String sku_id;
    public String price; // 商品定价
    /**
     * market_price and jmtcoin_use_value are private, so they can only be read through their
     * trimming getters.
     */
    private String market_price; // 商品原价
    private String jmtcoin_use_value; //结算使用微币

    public String buy_button_text;
    public String buy_instantly; // jmg购买须知
    public String buy_subscribe; // jjg购买须知
    public String buy_limit;
    public String buy_qualified;
    public int amount;

    public String is_focus;

    public String[] pic;
    public String[] pic_thumb;

    public MarketPropItem prop;
    public MarketPropItem prop2;

    public PinTuan groupon;

    public List<GoodsHomePackageInfo.PackageInfo> package_info; // 组合包

    public IntroBean onsale_intro;
    public SaleNotice onsale_notice;

    private int is_onsale_product; //0:非半价购;1:半价购
    public List<TransPrompt> trans_prompt;

    public BargainBean bargain;

    public int virtual_product; //1:虚拟商品

    public String sales_amount;
    public String sales_desc;

    public LightingGoods lighting;
    public String tag;
    public String tag_color;
    public String tag_color_rgb;
    public String tag_bgcolor;
    public String tag_bgcolor_rgb;

    public String getJmtCoinUseValue() {
        return CommonHelper.trimTrailingZeros(jmtcoin_use_value);
    }

    public String getMarket_price() {
        return CommonHelper.trimTrailingZeros(market_price);
    }

    /**
     * price is also public, so reading the field directly skips the trimming this getter applies.
     */
    public String getPrice() {
        return CommonHelper.trimTrailingZeros(price);
    }

    /**
     * True only for a positive count; 0 or a negative value means none.
     */
    public boolean hasAmount() {
        return amount > 0;
    }

    public static class TransPrompt implements Serializable {
        public String user_name;
        public String text;

        public TransPrompt(String userName, String text) {
            user_name = userName;
            this.text = text;
        }
    }

    /**
     * type is private and only tested by isJanmarCoinDeduction; currentPrice, cut_price,
     * base_price and jmtcoin_use_value each have a method that trims them.
     */
    public static class BargainBean implements Serializable {
        private String type; // J微币抵扣
        public String originPrice;
        public String currentPrice;

        public String base_price;
        public String cut_price;
        public String share_url;

        public String jmtcoin_use_value;
        public String title;

        public String prompt;
        public int qualified;
        public long order_time_start;
        public long order_time_limit;

        private int buy_floor_price; // 下单显示砍至底价
        public String amount; // 砍价价

        public String getCurrentPrice() {
            return CommonHelper.trimTrailingZeros(currentPrice);
        }

        public String cutPrice() {
            return CommonHelper.trimTrailingZeros(cut_price);
        }

        public String getBasePrice() {
            return CommonHelper.trimTrailingZeros(base_price);
        }

        public String jmtCoinUseValue() {
            return CommonHelper.trimTrailingZeros(jmtcoin_use_value);
        }


        public long getOrderStartTimestamp() {
            return order_time_start * 1000;
        }

        public long getOrderLimitTimestamp() {
            return order_time_limit * 1000;
        }

        /**
         * Compares with "J".equals, so a null type returns false instead of throwing.
         */
        public boolean isJanmarCoinDeduction() {
            return "J".equals(type);
        }

        public boolean isQualified() {
            return qualified == 1;
        }

        /**
         * Parses the string amount with DataUtil.parseDoubleValue, and only a result above 0
         * counts.
         */
        public boolean hasBargainAmount() {
            return DataUtil.parseDoubleValue(amount) > 0;
        }

        /**
         * True only when buy_floor_price is exactly 1.
         */
        public boolean isFloorBuy() {
            return 1 == buy_floor_price;
        }
    }


    public static class IntroBean implements Serializable {
        public String url;
        public String text; // 购买须知
    }

    /**
     * Any value other than 1, including 0, returns false.
     */
    public boolean isHalfProduct() {
        return is_onsale_product == 1;
    }

    /**
     * Group-buy data; order_time_start and order_time_limit are seconds turned into milliseconds
     * by the getters, e.g. 60 gives 60000.
     */
    public static class PinTuan implements Serializable {
        public List<PinDan> leader_list;
        public long order_time_start;
        public long order_time_limit;
        public String groupon_id;
        public String type;
        public String groupon_number;
        public String price;
        public String amount;
        public String joint_number;

        public String getPrice() {
            return CommonHelper.trimTrailingZeros(price);
        }

        public long getOrderStartTimestamp() {
            return order_time_start * 1000;
        }

        public long getOrderLimitTimestamp() {
            return order_time_limit * 1000;
        }

    }

    public static class PinDan implements Serializable {
        public String face;
        public String phone;
        public String leader_id;
        public String groupon_num;
        public String groupon_id;
        public String url;
        public String surplus_quantity;
        public long end_timestamp;

        public PinShare share_info;

        /**
         * A non-static inner class: each instance holds a reference to its enclosing PinDan, and
         * serializing it also writes that PinDan.
         */
        public class PinShare implements Serializable {
            public String name;
            public String img;
            public String url;
            public String wxa_url;
            public String wxa_img;
        }

        /**
         * end_timestamp is in seconds; multiplying by 1000 gives milliseconds, e.g. 5 gives 5000.
         */
        public long getEndTimestamp() {
            return end_timestamp * 1000;
        }
    }

    public static class SaleNotice implements Serializable {
        public String onsale_type; // 1 即将开售； 2 预售
        public String onsale_type_name; // 商品状态
        public String order_time_start; // 发售介绍发布时间

        private long order_time_start_timestamp; // 预售开始时间
        private long order_time_start_seconds_left; // 预售剩余秒数

        private String base_price;

        public String getBasePrice() {
            return CommonHelper.trimTrailingZeros(base_price);
        }

        /**
         * Returns the remaining seconds, not the start time field, converted to milliseconds: 90
         * seconds left gives 90000.
         */
        public long getOrderStartTimestamp() {
            return order_time_start_seconds_left * 1000;
        }
    }
}
