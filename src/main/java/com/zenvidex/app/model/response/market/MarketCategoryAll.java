/*
 * Response combining the category tree with display categories; each CategoryBean carries a title,
 * floor, recommended shops, titled shop groups and navigation links given as a url and picture.
 * Unlike the outer class, the three nested beans do not implement Serializable.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.Shop;

import java.io.Serializable;
import java.util.List;

public class MarketCategoryAll extends Result implements Serializable {

    public List<MarketCategory> cat;
    public List<CategoryBean> category;

    public static class CategoryBean {

        public String title;
        public String cat_id;
        public String name;
        public String recommend_title;
        public List<Shop.ShopBean> recommend;
        public String floor;
        public List<GroupBean> group;
        public List<NavigationBean> navigation;

    }

    public static class GroupBean {

        public String shop_title;
        public List<Shop.ShopBean> shop;

    }

    public static class NavigationBean {

        public String url;
        public String pic;

    }
}
