/*
 * Holds a shop as returned in responses: identity and mall, branding, contact and navigation
 * details, coupons, categories, content blocks, nested shops and products, plus refund, booking
 * and coupon amounts and a selected flag. clone makes a deep copy by writing the object through
 * Java serialization and reading it back, so every object it reaches, including nested MarketShop
 * entries and product lists, must be serializable. hasCashDeposit reduces cash_deposit to a yes or
 * no.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.List;

public class MarketShop extends Result implements Serializable, Cloneable {

    public String shop_id;
    public double cash_deposit;
    public String mall_id;
    public String mall_name;
    public String name;
    public String logo;
    public String mark;
    public String top_banner;
    public BannerSize top_banner_size;
    public String remark;
    public String address;
    public String hotline;
    public String is_focus;
    public String webpage; // 全站分享h5
    public String sales_phone;
    public String focus_num;

    public int nav_shop_front;
    public String nav_mall_lat;
    public String nav_mall_lng;
    public String nav_mall_name;
    public String nav_mall_address;
    public String webpage_fullscreen; // 点击全屏
    public String service_phone;
    public String floor_map;

    public List<Coupon.CouponBean> coupon;

    public List<MarketCategory> cat;

    public List<MarketShopBlock> block;

    /**
     * Shops nested inside this one use the same type, so clone copies the whole tree.
     */
    public List<MarketShop> shop;

    public List<MarketProduct.MarketProductBean> prod; // 活动商城下商铺的商品列表

    public boolean selected;

    /**************************************************/
    public String strRefund;
    public double refund_price;
    public String refund_id;
    public String booking_id;
    public double booking_price;
    public String coupon_id;
    public double coupon_price;
    /**************************************************/

    public List<SaleItem> sales;
    public String slogan;
    public String location_url;

    public String sale_id;

    public List<BookingItem> booking;

    public String share_wxa;

    /**
     * Sets only these seven fields; every other field keeps its default of null, 0 or false.
     */
    public MarketShop(List<MarketProduct.MarketProductBean> prod, String shop_id, String strRefund, String name,
                      boolean selected, String mall_id, String mall_name) {
        this.prod = prod;
        this.shop_id = shop_id;
        this.strRefund = strRefund;
        this.name = name;
        this.selected = selected;
        this.mall_id = mall_id;
        this.mall_name = mall_name;
    }

    /**
     * Declared so new MarketShop() still compiles now that a constructor with parameters exists.
     */
    public MarketShop() {

    }

    @Override
    public Object clone() {
        // Serializing into memory and reading back gives copies of lists and nested objects rather
        // than shared references; any failure, such as a field value that cannot be serialized
        // raising an IOException, prints the trace and returns null, so callers must check for
        // null.
        try {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(bytesOut);
            objectOut.writeObject(this);
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytesOut.toByteArray());
            ObjectInputStream objectIn = new ObjectInputStream(bytesIn);
            return objectIn.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class BannerSize implements Serializable {
        public int width;
        public int height;
    }

    /**
     * Only a strictly positive deposit counts; 0 or a negative value returns false.
     */
    public boolean hasCashDeposit() {
        return cash_deposit > 0;
    }
}
