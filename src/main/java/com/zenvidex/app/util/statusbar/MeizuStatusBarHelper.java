/*
 * Turns dark status bar icons on or off by flipping one bit in a hidden flags field of the
 * window's layout params. It reads the static bit MEIZU_FLAG_DARK_STATUS_BAR_ICON and the instance
 * field meizuFlags through reflection, then writes the attributes back to the window.
 */
package com.zenvidex.app.util.statusbar;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class MeizuStatusBarHelper {

    /**
     * Returns true only when every reflective step finishes. A null window, or any exception such
     * as the fields not existing, gives false.
     */
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Setting ORs the bit in and clearing masks it out, so other bits survive. With
                // bit 0b0001, a value of 0b0110 becomes 0b0111 and then returns to 0b0110.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The field was only changed on the params object, so the params are passed back
                // to the window to apply them.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

}
