package com.zenvidex.app.model.eventbus;

public class ShopCouponEB extends BaseEB {
    /**
     * The shop's coupon list as JSON.
     */
    public final String coupons;

    public ShopCouponEB(boolean change, String coupons) {
        super(change);
        this.coupons = coupons;
    }
}
