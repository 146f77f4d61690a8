package com.zenvidex.app.model.enums;

/**
 * Nine order types, each pairing a one-letter type code with a Chinese display name. toEnumByName
 * and toEnumByType scan values() for an exact equals match.
 */
public enum OrderTypeEnum {
    ORDER_GOODS("P", "商品订单"),
    ORDER_HOT("L", "特价抢购"),
    ORDER_VIRTUAL("V", "虚拟商品订单"),
    ORDER_BARGAIN("A", "砍价商品"),
    ORDER_HALF("H", "半价购"),
    ORDER_PIN_TUAN("G", "拼团购"),
    ORDER_QUICK("Q", "快速下单"),
    ORDER_HOME_PACKAGE("K", "特购包"),
    ORDER_HOME_SOLUTION("U", "方案订单");

    private String mName = "";
    private String mType = "";

    OrderTypeEnum(String type, String name) {
        mType = type;
        mName = name;
    }

    /**
     * @param name 订单名称
     * @return 订单类型
     */
    public static OrderTypeEnum toEnumByName(String name) {
        for (OrderTypeEnum e : OrderTypeEnum.values()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        // Anything unmatched, null included, maps to ORDER_GOODS, so an unknown name is
        // indistinguishable from a real ORDER_GOODS.
        return ORDER_GOODS;
    }

    /**
     *
     * @param type 订单类型
     * @return 订单类型
     */
    public static OrderTypeEnum toEnumByType(String type) {
        for (OrderTypeEnum e : OrderTypeEnum.values()) {
            if (e.getType().equals(type)) {
                return e;
            }
        }
        // The same fallback applies to codes: "X" returns ORDER_GOODS just as "P" does.
        return ORDER_GOODS;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
