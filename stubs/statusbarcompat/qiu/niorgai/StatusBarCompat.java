// Stand-in for StatusBarCompat (qiu.niorgai): only the members the app calls.
package qiu.niorgai;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Colours an activity's status bar. */
public class StatusBarCompat {

    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }
}
