/*
 * Result subclass carrying a list of CoinDetail rows in trans.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;

import java.util.List;

public class CoinDetailListBean extends Result{

    public List<CoinDetail> trans;
}
