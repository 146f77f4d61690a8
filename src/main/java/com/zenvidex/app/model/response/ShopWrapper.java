/*
 * Groups a list of either shops or malls under a single letter, and each constructor fills only
 * one of the two lists.
 */
package com.zenvidex.app.model.response;

import java.util.List;

public class ShopWrapper {

    public String letter;
    public List<Shop.ShopBean> shops;
    public List<Mall.ShopBean> malls;

    public ShopWrapper(String letter, List<Shop.ShopBean> shops) {
        this.letter = letter;
        this.shops = shops;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * The trailing String gives this constructor a signature different from the two-argument one,
     * since both List parameters erase to the same type.
     */
    public ShopWrapper(String letter, List<Mall.ShopBean> malls, String string) {
        this.letter = letter;
        this.malls = malls;
    }

}
