/*
 * An event that carries a sku id, read through getSkuId, along with BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

public class RefreshGoodsPackageEB extends BaseEB {
    private final String skuId;

    public RefreshGoodsPackageEB(boolean change, String skuId) {
        super(change);
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }
}
