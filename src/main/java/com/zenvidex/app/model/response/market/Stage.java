/*
 * Topic page response with content blocks, line blocks, navigation entries, a title, share fields
 * and banner_inteval; it is a different type from PresaleItem.Stage despite the shared name.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

public class Stage extends Result implements Serializable {

    public List<MarketBlockItem> block;
    public List<NavBar> topic_nav;
    public List<MarketLineBlockItem> line_block;

    public String title;
    public String share_url;
    public String share_title;
    public String share_desc; // 分享内容描述
    public String share_pic;
    public String share_wxa; // 微信小程序
    public String share_wxa_pic;

    public int banner_inteval;

    /**
     * A navigation entry: name and topic_id.
     */
    public static class NavBar implements Serializable {
        public String name;
        public String topic_id;
    }

}
