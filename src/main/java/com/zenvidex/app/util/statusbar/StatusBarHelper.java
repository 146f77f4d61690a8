/*
 * Sets how an activity's status bar looks: the background color, light or dark icons, and the
 * system UI layout flags; it also has helpers for the display cutout and the bar height.
 * setStatusBarStyle is the central path: above API 21 it sets the color and then the visibility
 * flags, and below that it falls back to the two reflection helpers in this package. The wrappers
 * only choose which uiFlags reach setStatusBarFlags. Each such call replaces all visibility flags,
 * so whichever call runs last decides the final state.
 */
package com.zenvidex.app.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.zenvidex.app.MyApplication;

public class StatusBarHelper {

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
     * found. The pixel value is truncated, so 24.75 becomes 24.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resId = MyApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = (int) MyApplication.getInstance().getResources().getDimension(resId);
        }
        return result;
    }

    //设置刘海屏全屏
    public static void enableDisplayCutout(Activity activity) {
        // Only API 28 and above support layoutInDisplayCutoutMode. On older versions nothing
        // changes, not even the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置通知栏颜色,仅适用于 API 21 及以上
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) // 21
    public static void setStatusBarColor(Activity activity, int color) {
        if (null != activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status is cleared and system bar backgrounds are drawn here; without
            // both, the color set next would not show.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) // 21
    public static void setFullScreenLayout(Activity activity) {
        if (null != activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1024 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    public static void setStatusBarStyle(Activity activity, int bgColor, boolean isLightStyle, int uiFlags) {
        if (null != activity) {
            // The test is strictly greater than LOLLIPOP, so API 21 itself takes the reflection
            // branch. On API 22, setStatusBarFlags does nothing below API 23, so only the color is
            // applied.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                setStatusBarColor(activity, bgColor);
                setStatusBarFlags(activity, isLightStyle, uiFlags);
            } else {
                // Both helpers are tried in turn. Each returns false without throwing when its
                // hidden members are absent, so no device check is needed before the calls.
                MiuiStatusBarHelper.setMiuiStatusBarDarkMode(activity.getWindow(), isLightStyle);
                MeizuStatusBarHelper.setMeizuStatusBarDarkMode(activity.getWindow(), isLightStyle);
            }
        }
    }

    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Passes a transparent color (0x0) with the layout-fullscreen and layout-stable flags, so
        // content draws behind a see-through status bar.
        setStatusBarStyle(activity, 0x0, lightStatusBar, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarColorLight(Activity activity, int bgColor, boolean isLightStyle) {
        setStatusBarStyle(activity, bgColor, isLightStyle, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 设置状态栏图标是否为暗色
     */
    @TargetApi(Build.VERSION_CODES.M) // 23
    public static void setStatusBarFlags(Activity activity, boolean isLightStyle, int uiFlags) {
        // setSystemUiVisibility replaces every flag on the decor view, so earlier flags (such as
        // from setFullScreenLayout) are lost unless they are included in uiFlags.
        if (null != activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isLightStyle) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | uiFlags);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            }
        }
    }

    /**
     * 设置状态栏图标颜色
     *
     * @param activity
     * @param isLightStyle 是否深色文字
     */
    public static void setTranslucentStatusBar(Activity activity, boolean isLightStyle) {
        // With uiFlags 0, this keeps only the light-status-bar bit when isLightStyle is true, and
        // clears every visibility flag otherwise.
        setStatusBarFlags(activity, isLightStyle, 0);
    }


}
