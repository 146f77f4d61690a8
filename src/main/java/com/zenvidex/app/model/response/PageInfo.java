/*
 * Describes a click on a list item: the page to open, the item's index and whether it is the first
 * item. page(String) sets the page and returns the same object so calls can be chained.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;

public class PageInfo implements Serializable{
    /**
     * page stays null.
     */
    public PageInfo(int index,boolean isFirstItem){
        this.index = index;
        this.isFirstItem = isFirstItem;
    }
    public PageInfo(String page,int index,boolean isFirstItem){
        this.page = page;
        this.index = index;
        this.isFirstItem = isFirstItem;
    }
    /**
     * Leaves page null and index 0.
     */
    public PageInfo(boolean isFirstItem){
        this.isFirstItem = isFirstItem;
    }
    //普通链接跳转 - 需要跳转的 page 及点击item index
    public String page;
    public int index;
    public PageInfo page(String page){
        this.page = page;
        return this;
    }

    // 是否为第一条数据
    public boolean isFirstItem;
}
