/*
 * Response model for a knowledge section: a banner plus a three-level category tree. Cate holds
 * Sub entries, and each Sub holds Third entries that carry the link or article content, a picture
 * and integer picture sizes.
 */
package com.zenvidex.app.model.response;

import java.util.List;

public class Knowledge extends Result {
    public DecorationArticle.Banner banner;
    public List<Cate> category;

    public class Cate {
        public String cat_id;
        public String name;
        public List<Sub> sub;
    }

    public class Sub {
        public String cat_id;
        public String name;
        public List<Third> third;
    }

    public class Third{
        public String cat_id;
        public String content;
        /**
         * 跳转链接：custom_url，文章：article
         */
        public String content_type;
        public String name;
        public String pic;
        public int pic_height;
        public int pic_width;
    }
}
