/*
 * Switches the status bar icon mode by calling the window's hidden setExtraFlags method. The flag
 * constant is read by reflection from android.view.MiuiWindowManager$LayoutParams.
 */
package com.zenvidex.app.util.statusbar;

import android.view.Window;

import java.lang.reflect.Method;

public class MiuiStatusBarHelper {

    /**
     * Returns true only if the class, the field and the method are all found and the call
     * completes. A null window or any exception gives false.
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                // Both branches pass the flag as the second argument. The first argument is the
                // flag to turn dark mode on, or 0 to turn it off.
                if (dark) {
                    setExtraFlags.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
                } else {
                    setExtraFlags.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

}
