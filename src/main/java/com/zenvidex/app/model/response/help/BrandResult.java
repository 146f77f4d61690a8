/*
 * Response model for a brand page. It extends Result with the shop header, its product and article
 * lists, and share data; Shop holds the id, logo, name, remark and banner as strings.
 */
package com.zenvidex.app.model.response.help;

import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.model.response.Result;

import java.util.List;

/**
 * <b>功能：</b>品牌<br>
 */

public class BrandResult extends Result {
    public Shop shop;
    public List<DecorationArticle.ProductItem> product;
    public List<DecorationListArticle.Article> article;
    public DecorationArticle.ShareInfo share_info;

    public class Shop {
        public String shop_id;
        public String logo;
        public String name;
        public String remark;
        public String banner;
    }
}
