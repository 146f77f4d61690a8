/*
 * An event that carries a sku id and a count next to BaseEB's change flag. The count is read
 * through goodnum(), not a get-style accessor.
 */
package com.zenvidex.app.model.eventbus;

/**
 * The chosen sku and its count.
 */
public class RefreshSkuEB extends BaseEB {
    private final String skuId;
    private final int goodnum;

    public RefreshSkuEB(boolean change, String skuId, int goodnum) {
        super(change);
        this.skuId = skuId;
        this.goodnum = goodnum;
    }

    public String getSkuId() {
        return skuId;
    }

    public int goodnum() {
        return goodnum;
    }
}
