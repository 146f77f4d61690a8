package com.zenvidex.app.model.enums;

/**
 * Eight order statuses, each pairing a one-letter code with a Chinese display name. Three static
 * lookups scan values() for an exact equals match: one maps a code to its name, and the others map
 * a name or a code to the constant.
 */
public enum OrderStatusEnum {
    ORDER_WAIT_PAY("S", "待付款"),
    ORDER_WAIT_RECEIVE("P", "待收货"),
    ORDER_DONE("F", "已完成"),
    ORDER_REFUND("R", "已退货"),
    ORDER_REFUND_PART("A", "部分退货"),
    ORDER_CANCEL("C", "已取消"),
    ORDER_PIN_TUAN("G", "拼团中"),
    ORDER_APPRAISE("M", "已评价");

    private String mName = "";
    private String mStatus = "";

    OrderStatusEnum(String status, String name) {
        mStatus = status;
        mName = name;
    }

    /**
     * @param status 订单状态
     * @return 订单状态名称
     */
    public static String getNameByStatus(String status) {
        for (OrderStatusEnum e : OrderStatusEnum.values()) {
            if (e.getStatus().equals(status)) {
                return e.getName();
            }
        }
        // An unknown or null status gives an empty name rather than null.
        return "";
    }

    /**
     * @param name 订单名称
     * @return 订单状态
     */
    public static OrderStatusEnum toEnumByName(String name) {
        for (OrderStatusEnum e : OrderStatusEnum.values()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        // Unmatched names fall back to ORDER_DONE, the same fallback toEnumByType uses for codes,
        // so an unknown input is indistinguishable from a real ORDER_DONE.
        return ORDER_DONE;
    }

    public static OrderStatusEnum toEnumByType(String status) {
        for (OrderStatusEnum e : OrderStatusEnum.values()) {
            if (e.getStatus().equals(status)) {
                return e;
            }
        }
        return ORDER_DONE;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }
}
