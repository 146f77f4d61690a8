/*
 * Holds a user's profile summary as a Result: balances and counts as strings, name, avatar, phone,
 * order counters in Order_num, decoration entries and share data. hasName decides whether name
 * should be shown apart from the phone number. The nested classes are Serializable, so the whole
 * object can be serialized along with the outer one.
 */
package com.zenvidex.app.model.response.user;

import android.text.TextUtils;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class PersonalInfo extends Result implements Serializable {
    /**
     * Balances and counts such as jmtcash, coupon and the *_num fields arrive as strings and need
     * parsing before arithmetic.
     */
    public String jmtcash;
    public String coupon;
    public String favorite_num;
    public String focus_num;
    public String view_log_num;
    public String name;
    public Order_num order_num;
    public String face;
    public String jmtcash_name;

    public String jmtcash_text;
    /**
     * This is a string rather than a boolean, so callers must compare its text.
     */
    public String show_jmtcash_plus_icon;
    public String unread_num;
    public String reward_fund;
    public String my_gift;
    public String my_lottery;

    public String my_lighting;
    public String my_decoration_appointment;//我的预约
    public String my_decoration_visit;//我的到访
    /**
     * phone is compared against name in hasName.
     */
    public String phone;
    public List<MyDecoration> my_decoration;
    public ShareBean share;
    public String user_phone_pic;
    public String withdraw;//可提现现金

    public String getName() {
        return name;
    }

    public Order_num getOrder_num() {
        return order_num;
    }

    /**
     * True only when name is non-empty and differs from phone. For example, name "12345" with
     * phone "12345" gives false, and name "Li" with phone "12345" gives true. TextUtils.equals
     * treats two nulls as equal, but the empty check already rules out a null name.
     */
    public boolean hasName() {
        return CheckUtil.isStringNotEmpty(name) && !TextUtils.equals(name, phone);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_num(Order_num order_num) {
        this.order_num = order_num;
    }

    /**
     * Serializable holder of seven private string values, each with a plain getter and setter.
     * Every getter returns null until its setter runs or a deserializer fills the field.
     */
    public static class Order_num implements Serializable {

        private String A;
        private String C;
        private String F;
        private String M;
        private String P;
        private String R;
        private String S;

        public String getA() {
            return A;
        }

        public String getC() {
            return C;
        }

        public String getF() {
            return F;
        }

        public String getM() {
            return M;
        }

        public String getP() {
            return P;
        }

        public String getR() {
            return R;
        }

        public String getS() {
            return S;
        }

        public void setA(String A) {
            this.A = A;
        }

        public void setC(String C) {
            this.C = C;
        }

        public void setF(String F) {
            this.F = F;
        }

        public void setM(String M) {
            this.M = M;
        }

        public void setP(String P) {
            this.P = P;
        }

        public void setR(String R) {
            this.R = R;
        }

        public void setS(String S) {
            this.S = S;
        }
    }

    /**
     * One entry of my_decoration, with a title, type, an int is_active flag, an ad picture, a url
     * and a nested list of ListDetail rows.
     */
    public static class MyDecoration implements Serializable {

        public String title;
        public String type;
        public int is_active;
        public String ad_pic;
        public String url;
        public List<ListDetail> list_detail;

        /**
         * Each row stores id, logo, status, name and type as plain strings.
         */
        public static class ListDetail implements Serializable {

            public String id;
            public String logo;
            public String status;
            public String name;
            public String type;
        }
    }

    /**
     * Share payload made of text content, title, image and url.
     */
    public static class ShareBean implements Serializable {

        public String content;
        public String title;
        public String img;
        public String url;
    }
}
