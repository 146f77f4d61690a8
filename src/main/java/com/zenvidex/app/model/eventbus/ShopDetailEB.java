/*
 * Carries one SKU id, set once in the constructor and read back through getSkuId.
 */
package com.zenvidex.app.model.eventbus;

public class ShopDetailEB extends BaseEB {
    private final String skuId;

    public ShopDetailEB(boolean change, String skuId) {
        super(change);
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }
}
