/*
 * Result subclass carrying one list of MarketBlockItem entries in block.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.MarketBlockItem;

import java.util.List;

public class Moments extends Result {


    public List<MarketBlockItem> block;
}
