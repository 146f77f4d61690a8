// Stand-in for lib_zxing's activity.ZXingLibrary (com.uuzuche.lib_zxing): only the members the app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/** Keeps the screen metrics the library's scanner sizes its frame from. */
public class ZXingLibrary {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
