package com.zenvidex.app.model.enums;

/**
 * Six message kinds, each pairing a numeric string code with a display name. toEnumByName and
 * toEnumByType scan values() for an exact equals match and return TEXT when nothing matches, null
 * included. IMAGE is "0" and TEXT is "1", so the codes do not follow declaration order.
 */
public enum MessageEnum {
    TEXT("1", "文字"),
    IMAGE("0", "图片"),
    GOOD("2", "商品"),
    FAQ("3", "FAQ"),
    SOLUTION("4", "方案"),
    VOICE("5", "语音");

    private String mName = "";
    private String mType = "";

    MessageEnum(String type, String name) {
        mType = type;
        mName = name;
    }

    public static MessageEnum toEnumByName(String name) {
        for (MessageEnum e : MessageEnum.values()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return MessageEnum.TEXT;
    }

    public static MessageEnum toEnumByType(String type) {
        for (MessageEnum e : MessageEnum.values()) {
            if (e.getType().equals(type)) {
                return e;
            }
        }
        return MessageEnum.TEXT;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
