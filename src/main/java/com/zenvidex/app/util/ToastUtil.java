/*
 * Shows short or long toasts either through an activity, posted to its UI thread, or at once
 * through the application context. A null activity, context or message shows nothing.
 */
package com.zenvidex.app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zenvidex.app.MyApplication;

public class ToastUtil {

    public static void showToast(Activity activity, String message) {
        showToastOnUiThread(activity, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Activity activity, String message) {
        showToastOnUiThread(activity, message, Toast.LENGTH_LONG);
    }

    private static void showToastOnUiThread(final Activity activity, final String message, final int duration) {
        if (activity == null || message == null ) {
            return;
        }
        // The application context is captured so that the posted toast does not hold the activity,
        // and runOnUiThread lets callers on any thread use these methods.
        final Context context = activity.getApplication();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }

    private static void showToastNow(Context context, String message, int duration) {
        if (context == null || message == null ) {
            return;
        }

        // Unlike the activity path, this shows the toast on the calling thread, so it needs a
        // thread with a Looper.
        Toast.makeText(context, message, duration).show();
    }

    public static void showAppToast(String message) {
        showToastNow(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
    }
}
