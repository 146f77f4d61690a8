package com.zenvidex.app.model.response;

import java.util.List;

/**
 * Response model for the bottom navigation bar. Each entry has selected and unselected images, a
 * name, a content type with its content, and an order index.
 */
public class BottomNav extends Result {
    /**
     * Nothing here sorts the entries by index; they keep the order they were received in.
     */
    public List<BottomNavList> bottom_nav_list;

    public static class BottomNavList{
        /**
         * 选中时图片地址
         */
        public String selected_pic;
        /**
         * 未选中时图片地址
         */
        public String unselected_pic;
        /**
         * 导航名字
         */
        public String name;
        /**
         * 导航内容类型  article：文章  custom_url：自定义连接
         */
        public String content_type;
        /**
         * 数据内容
         */
        public String content;
        /**
         * 导航排序号 1，2，3，4 ...
         */
        public int index;
    }
}
