/*
 * A named shop content block with banners and two product lists; its margin and padding use
 * MarketBlockItem's nested types, not MarketLineBlockItem's.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.List;

public class MarketShopBlock implements Serializable {
    public String name;
    public List<Banner> banner;
    public MarketBlockItem.Margin margin;
    public MarketBlockItem.Padding padding;
    public List<MarketProduct.MarketProductBean> prod;

    public List<MarketProduct.MarketProductBean> prod_block;
}
