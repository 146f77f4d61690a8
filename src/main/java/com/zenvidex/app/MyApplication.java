/*
 * Application class whose onCreate records the singleton, sets a WebView data directory suffix,
 * and runs full setup only once the stored "key_warm_prompt_permit" preference is true. initApp
 * branches on the current process. The main process loads cached settings into static fields,
 * starts crash reporting and push SDK logging, and tracks created and started activities. The
 * ":web" process keeps its own activity list. The static fields act as shared app state; areaId,
 * for example, is read by CookieInterceptor. The current user is kept as a string in preferences
 * under AppConstants.userInfoKey.
 */
package com.zenvidex.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.PrefsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MyApplication extends Application
{
    public static ArrayList<String> historyList = new ArrayList<>(8);
    public static int carNum = 0;
    public static String areaName = "";
    public static List<String> searchKeywords;
    public static List<String> searchCloudHallKeywords;
    /**
     * Assigned at the start of onCreate; it is null before that.
     */
    private static MyApplication instance;
    /**
     * Assigned only in the main-process branch of initApp, so it stays null in other processes and
     * before the prompt flag is set.
     */
    public static AppCache appCache;
    public static String areaId = "";

    private List<Activity> activities = new ArrayList<>(4);
    private List<Activity> createdActivities = new ArrayList<>(4);
    private Typeface typeface;
    /**
     * Counts the main process's activities that are between onStart and onStop.
     */
    private int startedCount;
    private String selectedSkuId;

    public static MyApplication getInstance()
    {
        return instance;
    }

    /**
     * Hard-coded; it is not read from the package info.
     */
    public static String getVersionName()
    {
        return "2.5";
    }

    /**
     * Passes "" when nothing is stored; callers such as initApp still check the result for null.
     */
    public static User getCurrentUser()
    {
        return User.stringToUser(PrefsUtil.getString(AppConstants.userInfoKey, ""));
    }

    /**
     * On Android 9 and later, WebView cannot share one data directory between processes, so the
     * full process name is used as the suffix. The suffix must be set before any WebView is
     * created, which is why onCreate calls this first.
     */
    private void initWebViewSuffix()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * The main process is the one whose name equals the package name.
     */
    private boolean isMainProcess()
    {
        String processName = getPackageName();
        return processName.equals(getCurrentProcessName());
    }


    private void registerActivityTracker()
    {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
                createdActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity)
            {

            }

            @Override
            public void onActivityPaused(Activity activity)
            {

            }

            @Override
            public void onActivityStopped(Activity activity)
            {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {

            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                createdActivities.remove(activity);
            }
        });
    }

    private void registerStackCallbacks()
    {
        final Stack stack = new Stack();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            public void onActivityCreated(Activity activity, Bundle bundle)
            {

            }

            public void onActivityStarted(Activity activity)
            {

            }

            public void onActivityResumed(Activity activity)
            {

            }

            public void onActivityPaused(Activity activity)
            {

            }

            public void onActivityStopped(Activity activity)
            {

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
            {

            }

            public void onActivityDestroyed(Activity activity)
            {
                stack.remove(activity);
            }
        });
    }

    /**
     * Overwrites the stored user; getCurrentUser reads it back from the same key.
     */
    public static void saveUser(User user)
    {
        PrefsUtil.putString(AppConstants.userInfoKey, User.userToString(user));
    }

    /**
     * For any process other than the main one, strips the text up to and including the first colon
     * before using the name as a WebView suffix, so "com.zenvidex.app:web" becomes "web".
     */
    private void initWebViewProcessSuffix()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process gets no suffix here.
            if (!"com.zenvidex.app".equals(processName)) {
                if (processName.contains(":")) {
                    int end = processName.indexOf(":") + 1;
                    // If nothing follows the colon, the full process name is kept instead of an
                    // empty suffix.
                    if (processName.length() > end)
                        processName = processName.substring(end);
                }
                Logger.logDebug("MyApplication", "processName is " + processName);
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Sets up libraries and shared state. onCreate calls it only after the prompt flag is set. It
     * returns early in the LeakCanary analyzer process so that none of the setup runs there.
     */
    public void initApp()
    {
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) return;
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);
        String appRootPath = getExternalFilesDir(null).getPath() + File.separator;
        // Loaded in every process that gets past the analyzer check, and later returned by
        // getTypeface.
        typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/NotoSans-SemiBold.ttf");
        if (isMainProcess()) {
            appCache = new AppCache();
            searchKeywords = appCache.getSearchKeywordsList();
            // The cache may return null; empty lists let callers add keywords without null checks.
            if (searchKeywords == null)
                searchKeywords = new ArrayList<>(16);
            searchCloudHallKeywords = appCache.getSearchCloudHallKeywordsList();
            if (searchCloudHallKeywords == null)
                searchCloudHallKeywords = new ArrayList<>(16);
            carNum = appCache.getCarNum();
            areaId = appCache.getAreaId();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
            registerStackCallbacks();
            User user = getCurrentUser();
            // A user ID is attached to crash reports only when a user is stored.
            if (user != null)
                CrashReport.putUserData(this, "userId", user.user_id);
            if (appCache != null)
                CrashReport.putUserData(this, "mall", appCache.getAreaName());
            registerActivityTracker();
           PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String message) {
            Logger.logDebug("个推集成日志：" + message);

                }
            });

        }
        // The web process records its own activities in the activities list, separate from the
        // main process's createdActivities.
        if (isWebProcess()) {
            Handler handler = new Handler();
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activities.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activities.remove(activity);
                }
            });
        }
        // Runs in every process after setup; it leaves the main process's WebView directory
        // unsuffixed.
        initWebViewProcessSuffix();
    }


    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }

    /**
     * Finishes each tracked activity whose class is not listed, comparing classes with ==, so
     * subclasses of a listed class are still finished. With no arguments, every tracked activity
     * is finished. finish() does not remove an entry at once; removal happens later in
     * onActivityDestroyed, so the index loop is not shifted. Only main-process activities are
     * tracked here.
     */
    public void finishActivitiesExcept(Class... classes)
    {
        for (int i = 0; i < createdActivities.size(); i++) {
            Activity activity = createdActivities.get(i);
            boolean shouldFinish = true;
            if (CheckUtil.isArrayNotEmpty(classes)) {
                for (int j = 0; j < classes.length; j++) {
                    if (activity.getClass() == classes[j]) {
                        shouldFinish = false;
                        break;
                    }
                }
            }
            if (shouldFinish) {
                activity.finish();
            }
        }
    }


    /**
     * Returns "" when no running process matches this pid.
     */
    public String getCurrentProcessName()
    {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String process = "";
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    process = procInfo.processName;
                }
            }
        }
        return process;
    }

    /**
     * Returns null when the context is null or no running process matches this pid.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public String getSelectedSkuId()
    {
        return selectedSkuId;
    }

    public Typeface getTypeface()
    {
        return typeface;
    }

    /**
     * The instance is stored before anything else so that code run during setup can use
     * getInstance.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        initWebViewSuffix();
        // Until this flag is true, initApp is skipped and the static fields keep their defaults.
        boolean permitted = PrefsUtil.getBoolean("key_warm_prompt_permit", false);
        if (permitted) {
            initApp();
        }
    }

    public boolean isWebProcess()
    {
        return "com.zenvidex.app:web".equals(getCurrentProcessName());
    }

    public void setSelectedSkuId(String selectedSkuId)
    {
        this.selectedSkuId = selectedSkuId;
    }
}
