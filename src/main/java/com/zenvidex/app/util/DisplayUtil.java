/*
 * Converts between dp, sp and px using the system display metrics, and reports the status bar
 * height and the screen size in pixels. Screen width and height are cached after their first
 * lookup.
 */
package com.zenvidex.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenvidex.app.MyApplication;

/**
 * @description 像素转换工具类
 */

public class DisplayUtil {
    /**
     * -1 means "not yet measured"; once a value is set, the getters return it without asking the
     * WindowManager again.
     */
    private static  int cachedScreenWidth  = -1;
    private static  int cachedScreenHeight = -1;

    /**
     * dp转成px
     */
    public static int dpToPx(float value) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // densityDpi / 160 gives the scale; e.g. 10 dp at 480 dpi is 10 × 3 + 0.5 = 30.5, cast to
        // 30, so the +0.5 rounds positive values to the nearest pixel.
        float deviceDensity = metrics.densityDpi / 160f;
        return (int) (value * deviceDensity + 0.5f);
    }

    /**
     * dp(int)转成px，结果直接截断
     */
    public static int dpIntToPx(int value) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Unlike dpToPx this truncates: 3 dp at density 2.625 gives 7.875, which is returned as 7.
        return (int) (value * metrics.density);
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight() {
        Resources resources = MyApplication.getInstance().getResources();
        // Looks up the platform's own status_bar_height dimension by name and reads it from the
        // application's resources.
        int resourceId = MyApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取屏幕的高度（px）
     */
    public static int getScreenHeight() {
        if (cachedScreenHeight == -1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            cachedScreenHeight = dm.heightPixels;
        }
        return cachedScreenHeight;
    }

    /**
     * 获取屏幕的宽度（px）
     */
    public static int getScreenWidth() {
        if (cachedScreenWidth == -1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            cachedScreenWidth = dm.widthPixels;
        }
        return cachedScreenWidth;
    }

    /**
     * px转成dp
     */
    public static int pxToDp(float pxValue) {
        float dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        // This is the inverse of dpToPx: 30 px at 480 dpi gives 30 × 160 / 480 + 0.5 = 10.5, which
        // is returned as 10.
        return (int) (pxValue * 160 / dpi + 0.5f);
    }

    /**
     * px转换sp
     */
    public static int pxToSp(float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results follow that setting
        // as well as the screen density.
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp 转换 px
     */
    public static int spToPx(float spValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float fontScale = metrics.scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
