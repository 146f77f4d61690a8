/*
 * Response model for the detail of one article: metadata, author, banner images, related products
 * grouped by category, top comments with nested replies, like and follow state, and share data.
 * Banner turns its string sizes into floats with a fallback of 1, and its width getter never
 * returns zero.
 */
package com.zenvidex.app.model.response;

import com.zenvidex.app.util.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class DecorationArticle extends Result implements Serializable {
    public String article_id;
    public String cat_ids;
    public String cat_name;
    public List<String> tag; // 文章标签
    public int view_num; // 浏览数量
    public int like_num; // 文章点赞计数器
    public int comment_num; // 评论计数器
    public int comment_total_num; // 评论总数
    public Author author;
    public String title;
    public String add_time;
    public String content_url; // 文章内容链接(html5)
    public String article_type;

    public List<Banner> banner;
    // 关联商品列表
    public List<Product> product;
    public List<Comment> comment; // 精彩评论列表

    // 1 处于点赞状态 ,0 处于非点赞状态
    public int is_like;
    // 1 处于关注状态 ,0 处于非关注状态
    public int is_focus;

    /**
     * 点赞分享数据
     */
    public ShareInfo share_info;

    /**
     * Share payload with a name, text, image and link, plus separate wxa image and url fields.
     */
    public static class ShareInfo {


        public String name;
        public String adwords;
        public String img;
        public String url;
        public String wxa_img;
        public String wxa_url;
    }

    public static class Banner {
        public String pic;
        public String pic_width;
        public String pic_height;

        /**
         * Returns 1 when CheckUtil reports pic_height as empty. Unlike the width getter, "0" comes
         * back as 0. A non-numeric string makes Float.parseFloat throw NumberFormatException.
         */
        public float getPic_height() {
            if (CheckUtil.isStringNotEmpty(pic_height)) {
                return Float.parseFloat(pic_height);
            }
            return 1;
        }

        /**
         * Never returns zero: an empty value and "0" both give 1. Example: "750" gives 750f and
         * "0" gives 1f.
         */
        public float getPic_width() {
            if (CheckUtil.isStringNotEmpty(pic_width)) {
                float f = Float.parseFloat(pic_width);
                return f == 0 ? 1 : f;
            }
            return 1;
        }
    }

    /**
     * Groups related items under one cat_name, with the items themselves in sku.
     */
    public static class Product implements Serializable {
        public String cat_name;
        public List<ProductItem> sku;
    }

    /**
     * Every item field, amount and is_retail included, stays a string exactly as received.
     */
    public static class ProductItem implements Serializable{
        public String prod_id;
        public String sku_id;
        public String is_retail;
        public String amount;
        public String name;
        public String pic;
    }

    /**
     * Used by the article, its comments and their replies alike, so type and is_focus are present
     * on every author.
     */
    public static class Author implements Serializable {
        public String author_id;
        public String name;
        public String face;
        public String remark;
        /**
         * 有shop_id时类型为商家，否则为用户
         */
        public String type;
        /**
         * 1 处于关注状态 ,0 处于非关注状态
         */
        public int is_focus;

    }

    public static class Comment implements Serializable {
        public String comment_id;
        public String content;

        /**
         * 1 处于展开状态 ,0 处于收缩状态
         */
        public boolean open;
        /**
         * 正常：0， 屏蔽：1，删帖：2，未知4
         */
        public String status;
        /**
         * Uses the same Author type as the article itself.
         */
        public Author author;
        public int like_num; // 点赞计数器
        /**
         * 1 处于点赞状态 ,0 处于非点赞状态
         */
        public int is_like;
        public String add_time;
        public List<Reply> reply;

        /**
         * A reply has no status, no open flag and no replies of its own, so nesting stops at one
         * level.
         */
        public static class Reply{
            public String comment_id;
            public String reply_author;
            public String content;
            public String add_time;
            public int like_num; // 点赞计数器
            public int is_like;
            public Author author;
        }
    }
}
