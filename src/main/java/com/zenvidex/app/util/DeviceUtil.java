/*
 * Compares the build's manufacturer name, ignoring case, with one fixed maker name.
 */
package com.zenvidex.app.util;

import android.os.Build;

public class DeviceUtil {

    public static boolean isXiaomiDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
