/*
 * Comment list response: the comments plus a comment_type object with four string fields named G,
 * M, B and P.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.util.List;

/**
 * 商品评价列表
 */
public class MarketCommentList extends Result {

    public CommentTypeBean comment_type;
    public List<MarketComment> comment;

    public static class CommentTypeBean {

        public String G;
        public String M;
        public String B;
        public String P;

    }
}
