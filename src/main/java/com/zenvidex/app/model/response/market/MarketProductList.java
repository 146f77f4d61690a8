/*
 * Response carrying a list of property items alongside a list of products, with no methods.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

public class MarketProductList extends Result implements Serializable {

    public List<MarketPropItem> prop;

    public List<MarketProduct.MarketProductBean> prod;
}
