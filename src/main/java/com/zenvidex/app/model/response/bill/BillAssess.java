/*
 * Lists the purchased goods of an order that can be commented on, each with SKU, name, picture,
 * price, quantity, status and any existing comment, plus counts held in comment_num.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.MarketComment;
import com.zenvidex.app.util.CheckUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论商品
 */

public class BillAssess extends Result implements Serializable {

  public ArrayList<GoodsInfo> prod;
  public CommentNum comment_num;

  public static class GoodsInfo implements Serializable {
    public String sku_id;
    public String name;
    public String pic;
    public String price;

    private String prop;
    private String prop2;

    /**
     * Returns an empty string instead of a null or empty prop, so callers can use it without a
     * null check; getProp2 does the same for prop2.
     */
    public String getProp() {
      return CheckUtil.isStringNotEmpty(prop) ? prop : "";
    }

    public String getProp2() {
      return CheckUtil.isStringNotEmpty(prop2) ? prop2 : "";
    }

    public int quantity;
    public String order_id;
    public String status;//是否已评论
    public MarketComment comment;//评论结果
  }

  public static class CommentNum implements Serializable {

    public String F;
    public String M;
  }
}
