/*
 * Models a chat response: mall and navigation details, hotline, top message, shop name, a list of
 * messages, FAQ entries, service phones and a WeChat block. Each Msg can carry text, two pictures,
 * a voice clip, a product, FAQs or a solution.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.SolutionResult;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with its nested Msg, Pic, Product, Voice, WechatMsg and FAQ, so a whole chat can
 * be passed around as one object.
 */
public class Chat extends Result implements Serializable {

    public String mall_id;
    public String mall_name;
    public int nav_shop_front;
    public String nav_mall_name;
    public String nav_mall_address;
    /**
     * Coordinates arrive as strings and must be parsed before any numeric use.
     */
    public String nav_mall_lat;
    public String nav_mall_lng;
    public String hotline;
    public String top_message;
    public String shop_name;
    public List<Msg> msg;
    public List<FAQ> faq;
    public String[] service_phone;
    public WechatMsg wechat;

    public static class Msg implements Serializable{

        public String message_type;
        /**
         * thumb and pic share the Pic type, so each carries its own URL and its own pixel width
         * and height.
         */
        public Pic thumb;
        public Pic pic;
        public String name;
        public String face;
        public String content;
        public int reply;
        public long add_time;
        public int message_id;
        public SolutionResult.Solution solution;
        public Product product;
        public List<FAQ> faqs;
        public Voice voice;
        /**
         * These flags are plain booleans, so they start as false when nothing sets them.
         */
        public boolean isSendGood;
        public boolean isAnswer;

        /**
         * Returns add_time times 1000 and leaves the stored field unchanged. For example,
         * 1600000000 gives 1600000000000. Both operands are long, so the product does not wrap at
         * int range.
         */
        public long getAddTime() {
            return add_time * 1000;
        }
    }

    public static class FAQ implements Serializable {
        public String faq_id;
        public String question;
    }

    public static class Pic implements Serializable{

        public String pic_url;
        public int width;
        public int height;
    }

    public static class Product implements Serializable {
        public String sku_id;
        public String name;
        public String pic;
        public String price;
    }

    public static class Voice implements Serializable {
        public String url;
        public int duration;
    }

    public static class WechatMsg implements Serializable {
        public String qrcode_width;
        public String qrcode_height;
        public String qrcode;
        public String code;
    }
}
