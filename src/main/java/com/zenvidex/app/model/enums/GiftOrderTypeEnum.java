package com.zenvidex.app.model.enums;

/**
 * Two gift order kinds, each pairing a one-letter type code with a Chinese display name that the
 * getters return.
 */
public enum  GiftOrderTypeEnum {
    ORDER_GOODS("O", "商品订单"),
    ORDER_BOOK("B", "定金订单");

    private String mName = "";
    private String mType = "";

    GiftOrderTypeEnum(String type, String name) {
        mType = type;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
