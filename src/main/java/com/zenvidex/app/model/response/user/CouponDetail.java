/*
 * Result subclass pairing one Coupon.CouponBean with a prompt text, declared Serializable.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.Coupon;

import java.io.Serializable;

/**
 * 优惠券相关
 */
public class CouponDetail extends Result implements Serializable {
    public Coupon.CouponBean coupon;
    public String  prompt;
}
