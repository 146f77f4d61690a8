/*
 * One product comment: author name and face, score, times, status, the two chosen properties,
 * picture and thumbnail arrays, text and reply, all kept as strings.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;

/**
 * 商品评价
 */
public class MarketComment implements Serializable {

    public String comment_id;
    public String user_name;
    public String face;
    public String score;
    public String add_time;
    public String order_time;
    public String status;
    public String prop;
    public String prop2;
    public String[] pic;
    public String[] pic_thumb;
    public String content;
    public String reply;

}
