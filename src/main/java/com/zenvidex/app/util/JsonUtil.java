package com.zenvidex.app.util;

import org.json.JSONObject;

/**
 * Reads optional values out of a JSON object: a missing key, or a JSON null, gives the default.
 */
public class JsonUtil {

    public static String optString(JSONObject object, String key) {
        return object == null || object.isNull(key) ? "" : object.optString(key, "");
    }

    public static int optInt(JSONObject object, String key, int defaultValue) {
        return object == null || object.isNull(key) ? defaultValue : object.optInt(key, defaultValue);
    }

    public static boolean optBoolean(JSONObject object, String key, boolean defaultValue) {
        return object == null || object.isNull(key) ? defaultValue : object.optBoolean(key, defaultValue);
    }
}
