/*
 * Whole JSON payload for the goods home page: navigation bars, banner lists, blocks, a floating
 * prompt, product cards, bottom tabs, a floating button, a community entry, a floating nav and
 * splash images. Several lists use Banner or its subclasses, so their width, height and picture
 * getters apply the same fallbacks.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能：</b>商品首页数据的全部json对象<br>
 */
public class GoodsHomeAllInfo extends Result implements Serializable {
    public List<NavBar> nav_bar;
    public List<Banner> banner;
    public List<Banner> issue;
    public List<Banner> advert_down;
    public List<MarketBlockItem> block;
    public List<MarketLineBlockItem> line_block;
    public FloatUserPrompt float_user_prompt;
    public List<MarketProduct.MarketProductBean> prod;
    public int banner_inteval;
    public String sep_bgcolor;
    public List<TabModuleItem> bottom_nav_list;
    public FloatBtn float_btn;
    public Community community;

    public String webpage;
    public String webpage_fullscreen;
    public String title;
    public ArrayList<String> search;
    /**
     * float_nav items also extend Banner and add a text label.
     */
    public GoodsHomeAllInfoFloatNavList float_nav;

    //开屏广告图
    public List<SplashMulti> splash_multi;

    /**
     * Adds nothing to Banner and gives the floating button a type of its own.
     */
    public static class FloatBtn extends Banner {
    }

    //社区自定义图标和跳转页面
    public static class Community implements Serializable {
        public String content_type;
        public String content;
        public String name;
    }

    public static class NavBar implements Serializable {
        public String name;
        public String content_type;
        public String content;
    }

    //底部button
    public static class TabModuleItem implements Serializable {
        public int index;
        public String selected_pic;
        public String unselected_pic;
        public String name;
    }

    public static class SplashMulti implements Serializable {

        public String content_type;
        public String content;
        public String pic;
        /**
         * Splash picture sizes are doubles, unlike the int sizes in Banner.
         */
        public double pic_width;
        public double pic_height;
    }

    public static class FloatUserPrompt implements Serializable {
        public Padding padding;
        public String relat_block;
        public List<Prompt> prompt;
    }

    public static class Prompt implements Serializable {
        public String face;
        public String user_name;
        public String act;
        public String text;
        public long time;
    }

    /**
     * Unlike the other nested types, Padding is non-static, so creating one outside this class
     * needs an enclosing GoodsHomeAllInfo instance.
     */
    public class Padding implements Serializable {
        public int top;
        public int right;
        public int bottom;
        public int left;
    }
}
