/*
 * Filter options for a product list: property groups, categories, brands grouped under string
 * keys, and shop categories. Each option type keeps a private isChick selection flag with
 * accessors, and getV/setV read and write name, which gives all of them the same shape. ValsBrand
 * and Vals can act as groups holding a list of their own type, built by their two-argument
 * constructors. PropertyBean also carries the selected values, display text and open state of a
 * filter panel.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FilterProp extends Result implements Serializable {

    /**
     * Each PropertyBean here lists its values as Vals entries.
     */
    public List<PropertyBean> prop_list;
    public List<CategoryValues> cat_list;
    /**
     * Maps a string key to the ValsBrand entries under it.
     */
    public Map<String, List<ValsBrand>> brand_list;
    public List<CategoryOther> shop_cat_list;

    public static class CategoryValues {
        public String cat_id;
        public String name;

        /**
         * Starts false; only setChick changes it.
         */
        private boolean isChick;

        public String getV() {
            return name;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public void setV(String name) {
            this.name = name;
        }

        /**
         * Builds a category option directly from id and label, with the flag unselected.
         */
        public CategoryValues(String cat_id, String name) {
            this.cat_id = cat_id;
            this.name = name;
        }
    }

    public static class CategoryOther {
        public String shop_cat_id;
        public String name;

        private boolean isChick;

        public String getV() {
            return name;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public void setV(String name) {
            this.name = name;
        }

        /**
         * The first argument becomes shop_cat_id.
         */
        public CategoryOther(String propKey, String name) {
            this.shop_cat_id = propKey;
            this.name = name;
        }
    }

    public static class ValsBrand implements Serializable {
        public List<ValsBrand> brand_list;
        public String name;
        public String brand_id;
        public String letter;

        private boolean isChick;

        public String getV() {
            return name;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public void setV(String name) {
            this.name = name;
        }

        /**
         * The no-argument form leaves every field null and the flag false.
         */
        public ValsBrand() {
        }

        /**
         * Builds a group entry: letter is the heading and vBrandList its members, while name and
         * brand_id stay null.
         */
        public ValsBrand(String letter, List<ValsBrand> vBrandList) {
            this.letter = letter;
            this.brand_list = vBrandList;
        }
    }

    public static class Vals implements Serializable{
        public List<Vals> prop_list;
        public String prop_value_id;
        public String name;
        public String propName;

        private boolean isChick;

        public String getV() {
            return name;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public void setV(String name) {
            this.name = name;
        }

        public Vals() {
        }

        /**
         * Follows the same group pattern as ValsBrand: propKey goes to propName and the list to
         * prop_list, leaving name and prop_value_id null.
         */
        public Vals(String propKey, List<Vals> vBrandList) {
            this.propName = propKey;
            this.prop_list = vBrandList;
        }
    }

    public static class PropertyBean {
        public List<PropertyBean> getSelect;
        /**
         * Private, and reached only through getSelectVals and setSelectVals.
         */
        private List<Vals> SelectVals;
        public List<PropertyBean> Brandlist;
        public List<Vals> prop_value_list;
        public List<ValsBrand> brand_list;
        public String cat_id;
        public String name;
        public String brand_id;
        public String letter;
        public String id;
        public String cat_name;


        private List<ValsBrand> selectBrandVales;

        /**
         * Panel open state, false by default and read through isoPen().
         */
        private boolean isoPen = false;
        /**
         * A public flag kept apart from the private isChick.
         */
        public boolean isSelected;

        private boolean isChick;

        /**
         * Starts as an empty string, so getShowStr returns non-null until setShowStr(null) is
         * called.
         */
        private String showStr = "";

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<PropertyBean> getBrandlist() {
            return Brandlist;
        }

        public void setBrandlist(List<PropertyBean> brandlist) {
            Brandlist = brandlist;
        }


        public List<Vals> getSelectVals() {
            return SelectVals;
        }

        public void setSelectVals(List<Vals> selectVals) {
            SelectVals = selectVals;
        }

        public String getShowStr() {
            return showStr;
        }

        public void setShowStr(String showStr) {
            this.showStr = showStr;
        }

        public List<ValsBrand> getSelectBrandVales() {
            return selectBrandVales;
        }

        public void setSelectBrandVales(List<ValsBrand> selectBrandVales) {
            this.selectBrandVales = selectBrandVales;
        }

        public boolean isoPen() {
            return isoPen;
        }

        public void setIsoPen(boolean isoPen) {
            this.isoPen = isoPen;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public List<Vals> getProp_value_list() {
            return prop_value_list;
        }

        public void setProp_value_list(List<Vals> prop_value_list) {
            this.prop_value_list = prop_value_list;
        }

        public List<ValsBrand> getBrand_list() {
            return brand_list;
        }

        public void setBrand_list(List<ValsBrand> brand_list) {
            this.brand_list = brand_list;
        }

        public PropertyBean() {

        }

        /**
         * Builds a named group of brands in brand_list; prop_value_list and the selection lists
         * stay null.
         */
        public PropertyBean(String name, List<ValsBrand> vBrandList) {
            this.name = name;
            this.brand_list = vBrandList;
        }
    }
}
