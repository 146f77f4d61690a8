/*
 * Response listing front shops with logo, name, address, coordinates and phone numbers; lat and
 * lng are strings, so they must be parsed before numeric use.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 货架前门店数据
 */
public class MarketFrontShop extends Result implements Serializable {


    public List<MarketFrontShopBean> front;

    public static class MarketFrontShopBean implements Serializable {

        public String logo;
        public String name;
        public String address;
        public String lat;
        public String lng;
        public String sales_phone;
        public String service_phone;

    }
}
