/*
 * Category tree: each top entry lists sub categories, and each sub entry can list third-level
 * entries of the same bean type.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.List;

/**
 * 所有类目列表
 */

public class MarketCategory implements Serializable {

    public String cat_id;
    public String name;
    public String pic;
    public List<MarketCategoryBean> sub;

    public static class MarketCategoryBean implements Serializable {

        public String cat_id;
        public String name;
        public String pic;
        public List<MarketCategoryBean> third;

    }
}
