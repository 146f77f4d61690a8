package com.zenvidex.app.model.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Wraps one payment tag string in a public field, with String constants holding tag values.
 * PayTagDef has source retention, so it marks the constructor's parameter in source only and is
 * discarded when compiled.
 */
public class PayTag {

    public static final String TAG_ALIPAY = "A";
    public static final String TAG_WEIXIN = "W";
    public static final String TAG_CASH = "C";

    public static final String TAG_CARD_PAY = "CardPay";
    public static final String TAG_QR_PAY = "PayQr";
    public String payTag;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayTagDef {
    }

    public PayTag(@PayTagDef String tag) {

        this.payTag = tag;
    }
}
