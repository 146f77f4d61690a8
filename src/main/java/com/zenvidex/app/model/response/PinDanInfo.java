/*
 * Model for the group-buy details inside a product detail response: the group's id, size and end
 * time, the users who joined, product and shop fields, share data and whether the user has joined.
 * getEndTimestamp turns the end time from seconds into milliseconds.
 */
package com.zenvidex.app.model.response;

import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;

import java.util.List;

/**
 * 拼单信息类 商详数据返回类 的prod_info对象内容
 */
public class PinDanInfo extends Result {

    /**
     * 拼单id
     */
    public String groupon_id;

    /**
     * 拼单数量%d人团
     */
    public String groupon_num;

    /**
     * 拼单结束时间戳，秒，为0时永不结束（检查是否过期）
     */
    public String end_timestamp;

    /**
     * 已有用户参团，最多显示10个（参与直接打开分享链接，分享只分享到微信朋友）
     */
    public List<UserImg> user_list;

    /**
     * 以下字段 和 sc 数据结构中的重叠
     */
    // 商品原销售价
    public String price;
    // 商品名称
    public String name;
    // 市场价
    public String market_price;
    // 商品图片
    public String pic;
    // 缩略图
    public String pic_thumb;
    // 对公销售货品ID
    public String sku_id;
    public String shop_logo;
    public String shop_id;
    public String shop_name;
    public String mall_name;
    public String mall_id;
    public String surplus_quantity;
    public String prop;
    // 已经参团人数
    public String joint_num;
    // 1: 已参拼单, 0: 未参拼单
    public String is_joined;
    // 简介图文说明地址，webview页面（图文对应评论里面的原文主题）
    public String intro_url;
    public String intro_text;
    public String leader_id;
    // 开团人找规则返回
    public int quantity;
    public PinShare share_info;
    public String prod_id;
    public String virtual_product;

    /**
     * Parses end_timestamp with DataUtil.parseLongSafe and multiplies by 1000, so "120" gives
     * 120000. An empty value returns 0, the value the field's comment gives for a group that never
     * ends.
     */
    public long getEndTimestamp() {
        // 秒转换为毫秒
        if (CheckUtil.isStringNotEmpty(end_timestamp)) {
            return DataUtil.parseLongSafe(end_timestamp) * 1000;
        }
        return 0l;
    }

    /**
     * One joined user's id and face image.
     */
    public class UserImg {
        public String user_id;
        public String face;
    }

    /**
     * Share payload with separate wxa image and url fields, shaped like
     * DecorationArticle.ShareInfo.
     */
    public class PinShare {
        public String name;
        public String url;
        public String img;
        public String wxa_url;
        public String wxa_img;
    }
}
