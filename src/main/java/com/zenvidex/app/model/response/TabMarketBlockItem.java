/*
 * Carries two lists of market product beans for a tab. Each list is reachable both as a public
 * field and through its getter and setter, which read and write that same field.
 */
package com.zenvidex.app.model.response;

import com.zenvidex.app.model.response.market.MarketProduct;

import java.io.Serializable;
import java.util.List;

public class TabMarketBlockItem implements Serializable {

    public List<MarketProduct.MarketProductBean> tab_prod;
    public List<MarketProduct.MarketProductBean> tab_prod_block;

    public List<MarketProduct.MarketProductBean> getTab_prod() {
        return tab_prod;
    }

    public List<MarketProduct.MarketProductBean> getTab_prod_block() {
        return tab_prod_block;
    }

    public void setTab_prod(List<MarketProduct.MarketProductBean> tab_prod) {
        this.tab_prod = tab_prod;
    }

    public void setTab_prod_block(List<MarketProduct.MarketProductBean> tab_prod_block) {
        this.tab_prod_block = tab_prod_block;
    }
}
