/*
 * Maps string keys to lists of shops, and each shop carries its own selection flag that list UI
 * code can flip.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Shop extends Result implements Serializable {

    /**
     * Each key maps to one list of shops. The map is read straight from this public field.
     */
    public Map<String, List<ShopBean>> shop;

    public static class ShopBean implements Serializable {
        public String shop_id;
        public String name;
        public boolean isSelected;
        public String mall_name;
        public String pic;

        public ShopBean(String shop_id,String name) {
            this.shop_id = shop_id;
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Flips the selection flag, so calling it twice restores the original state.
         */
        public void toggle() {
            isSelected = !isSelected;
        }
    }
}
