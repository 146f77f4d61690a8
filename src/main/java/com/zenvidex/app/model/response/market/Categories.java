/*
 * Response model for the full category tree. A CategoryItem holds SubItem entries, each SubItem
 * holds ThirdItem entries, and each top category also carries recommended tiles. Picture sizes
 * here are strings, unlike the int sizes in Banner.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.util.List;

/**
 * <b>功能：</b>全部分类<br>
 */
public class Categories extends Result {

    public List<CategoryItem> category;

    public static class CategoryItem {
        public String cat_id;
        public String name;
        public List<SubItem> sub;
        public List<RecommendItem> recommend;
    }

    public static class RecommendItem {
        public String content_type;
        public String content;
        public String pic;
        public String pic_width;
        public String pic_height;
    }

    public static class SubItem {
        public String cat_id;
        public String name;
        public List<ThirdItem> third;
    }

    public static class ThirdItem {
        public String cat_id;
        public String name;
        public String content_type;
        public String content;
        public String pic;
        public String pic_width;
        public String pic_height;
    }

}
