/*
 * Treats a status bar color as light when its relative luminance is at least 0.5, and logs the
 * result.
 */
package com.zenvidex.app.util;

import androidx.core.graphics.ColorUtils;

public class StatusBarUtil {
    public static boolean isStatusBarLight(int color) {
        double luminance = ColorUtils.calculateLuminance(color);

        // With this threshold, white (luminance 1) reads as light and black (luminance 0) does
        // not.
        boolean isLight = luminance >= 0.5;
        if (isLight) {
            Logger.logDebug("status bar isLight is " + isLight );
        } else {
            Logger.logDebug("status bar isLight is " + isLight );
        }
        return isLight;
    }
}
