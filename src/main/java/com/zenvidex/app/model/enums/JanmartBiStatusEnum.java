package com.zenvidex.app.model.enums;

/**
 * Four statuses, each pairing a one-letter code with a Chinese display name. Both lookups scan
 * values() in declaration order and return the first exact match. Unmatched or null input falls
 * back to USED, so a caller cannot tell a real USED from an unknown value.
 */
public enum JanmartBiStatusEnum {
    EFFECTIVE("F", "有效"),
    GIFTED("G", "已赠送"),
    USED("U", "已使用"),
    WRITE_OFF("V", "已核销");

    private String mName = "";
    private String mStatus = "";

    JanmartBiStatusEnum(String status, String name) {
        mStatus = status;
        mName = name;
    }

    public static JanmartBiStatusEnum toEnumByName(String name) {
        for (JanmartBiStatusEnum e : JanmartBiStatusEnum.values()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return JanmartBiStatusEnum.USED;
    }

    public static JanmartBiStatusEnum toEnumByStatus(String status) {
        for (JanmartBiStatusEnum e : JanmartBiStatusEnum.values()) {
            if (e.getStatus().equals(status)) {
                return e;
            }
        }
        return JanmartBiStatusEnum.USED;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }
}
