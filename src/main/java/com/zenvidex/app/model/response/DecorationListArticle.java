/*
 * Response model for an article list page: filter categories, article cards and an indicator
 * image. Each Article card exposes its picture size through float getters that fall back to 1, in
 * the same way as DecorationArticle.Banner.
 */
package com.zenvidex.app.model.response;

import com.zenvidex.app.util.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class DecorationListArticle extends Result {
    /**
     * Uses the Parcelable Category type from this package.
     */
    public List<Category> category;//类别（花瓶、窗帘窗饰、灯具等）
    public List<Article> article;
    public String pic_indicator;//按钮（写评论和赞）图片


    public static class Article {

        public String article_id;//	string	3	文章id无
        public String title;//	string	常州好像人少了哎	文章标题无
        public String pic;//	string	url	图片名无
        public String pic_width;//图片宽度
        public String pic_height;//	图片高度

        public Author author;
        public List<SponsorContent> sponsor_content;
        /**
         * 是否是赞助文章 1 是 0 否
         */
        public int sponsor;
        public int like_num;//	number	1	点赞总数无
        public int view_num;//	number	59	文章阅读量无
        public int is_like;//	是否以点赞

        /**
         * Returns 1 when pic_height is empty; "0" comes back as 0, unlike getPic_width. A
         * non-numeric value throws NumberFormatException.
         */
        public float getPic_height() {
            if (CheckUtil.isStringNotEmpty(pic_height)) {
                return Float.parseFloat(pic_height);
            }
            return 1;
        }

        /**
         * Never returns zero, because both an empty value and "0" give 1. Example: "640" gives
         * 640f.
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
     * A smaller author type than DecorationArticle.Author, with only an id, a name and a face
     * image.
     */
    public static class Author implements Serializable {
        public String author_id;
        public String name;
        public String face;

    }
    /**
     * Each item is either a picture or text, told apart by content_type.
     */
    public static class SponsorContent{
        /**
         * 内容类型 picture 图片 text 文字
         */
        public String content_type;
        public String content;
    }

}
