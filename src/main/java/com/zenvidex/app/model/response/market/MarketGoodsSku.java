/*
 * SKU options: two property names, each paired with its own list of MarketPropItem values.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.List;

/**
 * 商品 SKU
 */
public class MarketGoodsSku implements Serializable {

    public String prop;
    public String prop2;
    public List<MarketPropItem> prop_value;
    public List<MarketPropItem> prop2_value;

}
