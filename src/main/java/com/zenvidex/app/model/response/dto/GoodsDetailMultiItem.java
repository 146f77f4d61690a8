/*
 * Wraps one row of a goods detail list for a BaseRecyclerViewAdapterHelper multi-type adapter.
 * Each constructor fixes the row kind returned by getItemType, a span size and the single payload
 * for that kind. Title and image rows span 2 columns and goods rows span 1, so in a two-column
 * grid two goods sit side by side under full-width rows.
 */
package com.zenvidex.app.model.response.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvidex.app.model.response.ImageItem;
import com.zenvidex.app.model.response.market.MarketProduct;

/**
 * <b>功能：</b>商品详情adapter多选类<br>
 */

public class GoodsDetailMultiItem implements MultiItemEntity {

    public static final int IMAGE = 0x01;
    public static final int GOODS = 0x02;
    public static final int TITLE = 0x03;

    private int goodsPosition;
    private int itemType;
    private int spanSize;

    private ImageItem image;
    private String title;
    private MarketProduct.MarketProductBean goods;

    public GoodsDetailMultiItem(String title){
        this.itemType = TITLE;
        this.spanSize = 2;
        this.title = title;
    }

    public MarketProduct.MarketProductBean getGoods() {
        return goods;
    }

    public int getGoodsPosition() {
        return goodsPosition;
    }

    public ImageItem getImage() {
        return image;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTitle() {
        return title;
    }

    public GoodsDetailMultiItem(ImageItem imageItem){
        this.itemType = IMAGE;
        this.spanSize = 2;
        this.image = imageItem;
    }

    public GoodsDetailMultiItem(MarketProduct.MarketProductBean goods, int goodsPosition){
        this.itemType = GOODS;
        this.spanSize = 1;
        this.goods = goods;
        // goodsPosition is set only here; title and image rows leave it at 0.
        this.goodsPosition = goodsPosition;
    }
}
