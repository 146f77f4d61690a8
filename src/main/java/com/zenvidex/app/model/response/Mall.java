/*
 * Response model that maps each mall id to its list of shops. ShopBean adds a boolean selection
 * flag that callers can set or flip.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Mall extends Result implements Serializable {

    /***
     * 返回结果中的mall,key是商城id，value是商户列表
     */

    public Map<String, List<ShopBean>> mall;

    public static class ShopBean implements Serializable {
        public String mall_id;
        public String name;
        public String mall_name;
        public String pic;
        /**
         * 排除的商户
         */
        public String exclude_shop_name;

        /**
         * Starts false unless set; toggle flips it and setSelected sets it outright.
         */
        public boolean isSelected;

        /**
         * Sets only mall_id and mall_name; name, pic and exclude_shop_name stay null.
         */
        public ShopBean(String mall_id, String mall_name) {
            this.mall_id = mall_id;
            this.mall_name = mall_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void toggle(){
            isSelected=!isSelected;
        }
    }
}
