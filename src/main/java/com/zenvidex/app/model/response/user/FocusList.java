/*
 * Result subclass holding several followed lists: products, shops, authors, articles and
 * companies. Only prod and shop have getters and setters; the other lists are reached through
 * their public fields. Article turns its string picture sizes into floats for layout.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.util.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class FocusList extends Result {

    public List<MarketProduct.MarketProductBean> prod;
    public List<MarketShop> shop;
    public List<DecorationArticle.Author> author;
    public List<Article> article;
    public List<Company> company;

    public List<MarketProduct.MarketProductBean> getProd() {
        return prod;
    }

    public List<MarketShop> getShop() {
        return shop;
    }

    public void setProd(List<MarketProduct.MarketProductBean> prod) {
        this.prod = prod;
    }

    public void setShop(List<MarketShop> shop) {
        this.shop = shop;
    }

    public static class Article implements Serializable {

        public String article_id;
        public String title;
        public String article_type;
        public String pic_width;
        public String pic_height;
        public String pic;
        public String mall_id;
        public int like_num;
        public int view_num;
        public int is_like;
        public List<String> tag;
        public DecorationListArticle.Author author;

        /**
         * Parses pic_height and falls back to 1 when it is null or empty, so "320" gives 320.0. A
         * non-numeric string makes Float.parseFloat throw NumberFormatException, and "0" comes
         * back as 0.
         */
        public float getPic_height() {
            return CheckUtil.isStringNotEmpty(pic_height) ? Float.parseFloat(pic_height) : 1;
        }

        /**
         * Uses the same empty fallback as the height. It also replaces a parsed zero with 1, so
         * "0" or "-0" yield 1 and this method never returns zero. Non-numeric text still throws
         * from Float.parseFloat.
         */
        public float getPic_width() {
            float pic_width_actual = 1;
            if (CheckUtil.isStringNotEmpty(pic_width)) {
                pic_width_actual = Float.parseFloat(pic_width);
                if (pic_width_actual == 0) {
                    pic_width_actual  = 1;
                }
            }
            return pic_width_actual;
        }
    }

    public static class Company implements Serializable{

        public String shop_id;
        public String name;
        public String type;
        public String logo;
        public String case_num;
        public String designer_num;
    }

}
