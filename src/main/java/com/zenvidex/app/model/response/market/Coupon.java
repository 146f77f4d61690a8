/*
 * Coupon response model with two lists, coupon_list and coupon; only coupon has a getter and
 * setter. CouponBean holds one coupon's amounts as strings, its threshold mode in every, validity
 * dates and offline verification codes. Its static helpers build display text from those fields.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

/**
 * <b>功能：</b>优惠券<br>
 */

public class Coupon extends Result implements Serializable {

    public List<CouponBean> coupon_list;
    public List<CouponBean> coupon;

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public static class ShopListBean implements Serializable {
        public String logo;
        public String name;
        public int shop_id;
    }

    public static class CouponBean implements Serializable {

        public int used;
        public int every;//为1时每满spending减discount
        public String coupon_id;//优惠券id
        public String user_coupon_id;//用户优惠券id
        public String name;//优惠券的名字
        public String discount;//优惠券减多少钱
        public String spending;//优惠券满多少钱可使用
        public String begin_date;//优惠券使用的起始时间
        public String end_date;//优惠券使用的结束时间
        public String type;//优惠券的种类：M(平台优惠券）、S（店铺优惠券）
        public String scope;//优惠券支持的范围：0（不指定）、1（包含）、2（除外）
        public int received;
        public int offline;//优惠券是否支持线下使用
        public String offline_verify_code;//优惠券线下验证码
        public String offline_verify_qrcode;//优惠券线下验证二维码
        public String shop_id;
        public String status;//优惠券使用情况：received（未使用）、used（已使用）、 overdue（过期）overview （全部）
        public String shop_name;
        public String remark;
        public int is_limit_sku;
        public String mall_id;
        public String mall_name;

        public List<ShopListBean> shop_list;
        public boolean useAnywhere;
        public boolean couponState;

        /**
         * every == 0 gives the single-threshold wording and any other value the repeating one:
         * spending 100 and discount 20 give 满100减20 or 每满100减20.
         */
        public static String getShowText(CouponBean coupon) {
            return (coupon.every == 0 ? "满" : "每满") + coupon.spending + "减" + coupon.discount;
        }

        public static String getShopCoupon(CouponBean coupon) {
            return (coupon.every == 0 ? "满" : "每满") + coupon.spending + "可用";
        }

        /**
         * Joins both dates with 至, so a null date appears as the text null.
         */
        public static String getStartTime(CouponBean couponBean) {
            return couponBean.begin_date + "至" + couponBean.end_date;
        }
    }
}
