/*
 * Response for a sales promotion. SalesProductsInfo holds the promotion's rules, tag, share data,
 * mall and prices, plus three product views (products grouped by category, a flat product list and
 * a cart list) and an order list. SalesProductsInfo.clone deep-copies all of that through Java
 * serialization. ProdDetail carries order-line product data as an Android Parcelable whose write
 * and read orders must match field for field.
 */
package com.zenvidex.app.model.response.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvidex.app.model.response.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalesProducts extends Result {

    public SalesProductsInfo sales_promotion_info;

    public static class SalesProductsInfo implements Serializable {
        public String sales_promotion_id;
        public String name;
        public List<RuleBean> rule_list;
        public String tag;
        public String share_url;
        public String share_pic;
        public String share_title;
        public String share_desc;
        public String mall_id;
        public String mall_name;
        public String mall_phone;
        public String in_shopping_cart;
        /**
         * carSalesViewChange and selected are plain booleans defaulting to false; clone copies
         * their current values.
         */
        public boolean carSalesViewChange;
        public boolean selected;

        public List<CatBean> category;
        /**
         * Flat product list, separate from the per-category prod lists under category.
         */
        public List<CatBean.ProdBean> prod;
        public List<CatBean.ProdBean> cart_list;
        /**
         * Order entries use GoodsHomePackageInfo.ProdDetail, not this file's ProdDetail.
         */
        public List<GoodsHomePackageInfo.ProdDetail> order_list;

        public String market_price;
        public String discount_price;

        /**
         * One discount rule: a spending threshold and its discount, both strings.
         */
        public static class RuleBean implements Serializable {
            public String spending;
            public String discount;
        }

        /**
         * A category with its products; the same ProdBean type is used for the category, flat and
         * cart product lists.
         */
        public static class CatBean implements Serializable {
            public String name;
            public String cat_id;
            public List<ProdBean> prod;

            public static class ProdBean implements Serializable {
                /**
                 * Starts as an empty list when created with new, and clone copies its contents.
                 */
                public List<String> catIds = new ArrayList<>();
                public String prod_id;
                public String sku_id;
                public String name;
                public String pic;
                public String market_price;
                public String prop;
                public String prop2;
                public String unit;
                public String quantity;
                public String limit_num;
                public String mall_name;
                public String mall_id;
                public String size;

                public String catId;
                public String tag;
                public String shop_id;
                public String shop_name;
                public String shop_phone;
                public String deliver_type;
                public String deliver_time;
                public String sender;
                public String sender_phone;
                public String express_no;
                public String express_url;
                public String status;
                public String return_status_text;
                public String return_id;
                public boolean enable;
                public List<GoodsHomePackageInfo.SizeItem> size_list;
                public String order_id;
                public String order_status;
                public List<GoodsHomePackageInfo.ProdDetail> prod;

                /**
                 * Starts false; like selected, it is an ordinary field that clone copies.
                 */
                public boolean isSendStates = false;
                public String buy_limit;
                public boolean selected;
                public String price;
                public String sc;
            }
        }

        /**
         * Writing this info to a byte array and reading it back yields an independent copy of
         * every list, including category, prod, cart_list and order_list. Everything reachable
         * must be serializable, and on any IOException or ClassNotFoundException the stack trace
         * is printed and null is returned. It does not call super.clone, so the class needs no
         * Cloneable.
         */
        @Override
        public Object clone() {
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
    }

    /**
     * Order-line product with shop, delivery, express and return details; unlike ProdBean it is
     * Parcelable rather than Serializable.
     */
    public static class ProdDetail implements Parcelable {
        public String prod_id;
        public String sku_id;
        public String name;
        public String pic;
        public String market_price;
        public String prop;
        public String prop2;
        public String unit;
        public String quantity;
        public String limit_num;
        public String mall_name;
        public String mall_id;
        public String size;

        public String catId;
        public String tag;
        public String shop_id;
        public String shop_name;
        public String shop_phone;
        public String deliver_type;
        public String deliver_time;
        public String sender;
        public String sender_phone;
        public String express_no;
        public String express_url; // 快递单号网址
        public String status;
        public String return_status_text;

        public boolean enable;
        public List<GoodsHomePackageInfo.SizeItem> size_list;
        public String order_id;
        public String order_status;
        public List<GoodsHomePackageInfo.ProdDetail> prod;
        public boolean isSendStates = false;

        /**
         * Sets only these eight fields, in the parameter order return_status_text, mall_name,
         * deliver_type, shop_name, sender_phone, express_no, express_url, name; all other fields
         * stay null or false. Since all are strings, swapped arguments still compile.
         */
        public ProdDetail(String return_status_text, String mall_name, String deliver_type, String shop_name,
                          String sender_phone, String express_no, String express_url, String name) {
            this.shop_name = shop_name;
            this.sender_phone = sender_phone;
            this.express_no = express_no;
            this.express_url = express_url;
            this.name = name;
            this.deliver_type = deliver_type;
            this.mall_name = mall_name;
            this.return_status_text = return_status_text;
        }

        /**
         * Needed for new ProdDetail() alongside the other constructors.
         */
        public ProdDetail() {

        }

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 26 strings from prod_id to return_status_text, then enable as one byte,
         * size_list, order_id, order_status and prod. The Parcel constructor must read in exactly
         * this order, so a new field goes into both places at the same position. isSendStates is
         * left out, so a copy read back starts at false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.prod_id);
            dest.writeString(this.sku_id);
            dest.writeString(this.name);
            dest.writeString(this.pic);
            dest.writeString(this.market_price);
            dest.writeString(this.prop);
            dest.writeString(this.prop2);
            dest.writeString(this.unit);
            dest.writeString(this.quantity);
            dest.writeString(this.limit_num);
            dest.writeString(this.mall_name);
            dest.writeString(this.mall_id);
            dest.writeString(this.size);
            dest.writeString(this.catId);
            dest.writeString(this.tag);
            dest.writeString(this.shop_id);
            dest.writeString(this.shop_name);
            dest.writeString(this.shop_phone);
            dest.writeString(this.deliver_type);
            dest.writeString(this.deliver_time);
            dest.writeString(this.sender);
            dest.writeString(this.sender_phone);
            dest.writeString(this.express_no);
            dest.writeString(this.express_url);
            dest.writeString(this.status);
            dest.writeString(this.return_status_text);
            // enable becomes byte 1 or 0, and is read back as true for any non-zero byte.
            dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
            // A null list is written as a -1 length and comes back as null from
            // createTypedArrayList.
            dest.writeTypedList(this.size_list);
            dest.writeString(this.order_id);
            dest.writeString(this.order_status);
            dest.writeTypedList(this.prod);
        }

        /**
         * Mirrors writeToParcel step for step; reading one field out of order shifts every later
         * value into the wrong field.
         */
        protected ProdDetail(Parcel in) {
            this.prod_id = in.readString();
            this.sku_id = in.readString();
            this.name = in.readString();
            this.pic = in.readString();
            this.market_price = in.readString();
            this.prop = in.readString();
            this.prop2 = in.readString();
            this.unit = in.readString();
            this.quantity = in.readString();
            this.limit_num = in.readString();
            this.mall_name = in.readString();
            this.mall_id = in.readString();
            this.size = in.readString();
            this.catId = in.readString();
            this.tag = in.readString();
            this.shop_id = in.readString();
            this.shop_name = in.readString();
            this.shop_phone = in.readString();
            this.deliver_type = in.readString();
            this.deliver_time = in.readString();
            this.sender = in.readString();
            this.sender_phone = in.readString();
            this.express_no = in.readString();
            this.express_url = in.readString();
            this.status = in.readString();
            this.return_status_text = in.readString();
            this.enable = in.readByte() != 0;
            // Lists are rebuilt through the element types' CREATOR, so SizeItem and
            // GoodsHomePackageInfo.ProdDetail must be Parcelable.
            this.size_list = in.createTypedArrayList(GoodsHomePackageInfo.SizeItem.CREATOR);
            this.order_id = in.readString();
            this.order_status = in.readString();
            this.prod = in.createTypedArrayList(GoodsHomePackageInfo.ProdDetail.CREATOR);
        }

        /**
         * Lets Android rebuild ProdDetail objects and arrays from a Parcel; createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Creator<ProdDetail> CREATOR = new Creator<ProdDetail>() {
            @Override
            public ProdDetail createFromParcel(Parcel source) {
                return new ProdDetail(source);
            }

            @Override
            public ProdDetail[] newArray(int size) {
                return new ProdDetail[size];
            }
        };
    }

}
