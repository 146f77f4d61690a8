/*
 * Estimates whether the device shows on-screen navigation keys and, if so, how tall that bar is in
 * pixels, reading the display and platform dimensions through an Activity.
 */
package com.zenvidex.app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class NavigationBarUtil {
    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Activity context) {
        int result = 0;
        // Returns 0 when no bar is detected and also when the DeviceUtil device check passes;
        // otherwise it returns the platform's navigation_bar_height dimension.
        if (hasNavigationBar(context) && !DeviceUtil.isXiaomiDevice()) {
            final Resources res = context.getResources();
            final int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
            return res.getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * 判断虚拟按键是否存在
     */
    public static boolean hasNavigationBar(Activity context) {
        // From API 17, getRealSize gives the full display and getSize gives the app area; any gap
        // beyond the status bar counts as a bar, e.g. 2340 − (2208 + 63) = 69, so true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // 简单的判断虚拟按键是否存在
            return realSize.y - (size.y + DisplayUtil.getStatusBarHeight()) != 0;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // On older devices a bar is assumed only when there is neither a permanent menu key
            // nor a hardware back key.
            return !hasMenuKey && ! hasBackKey;
        }
    }
}
