/*
 * Holds app-wide constants (bottom tab titles, a folder path under external storage, and keys for
 * preferences and intent extras) plus a small stack of home mall IDs shared through static
 * methods. The stack is last-in first-out: push adds to the end of the list, peek reads the end,
 * and pop removes it.
 */
package com.zenvidex.app;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConstants
{

    public static final String[] tabTitles = {"首页", "商城", "我的"};

    /**
     * Computed once when the class loads, and ends with a separator so callers can append a file
     * name directly.
     */
    public static final String appDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ZenviDex" + File.separator;
    public static String sessionCache = "";
    public static String userInfoKey = "user_info";

    public static String selectedMallKey = "selected_mall";
    public static String extraPageIndexKey = "extra_page_index";
    public static String extraPayResultPageKey = "extra_pay_succ_page";
    public static String extraPageTypeKey = "extra_page_type";
    public static String extraLiveUrlKey = "extra_live_url";
    public static String extraLiveIdKey = "extra_live_id";
    public static String extraRoomIdKey = "extra_room_id";
    /**
     * Backing list for the mall ID stack. The capacity of 3 only sizes the first array; further
     * pushes grow it.
     */
    private static List<String> homeMallIdStack = new ArrayList<>(3);

    public static void pushHomeMallId(String homeMallId)
    {
        homeMallIdStack.add(homeMallId);
    }

    public static void clearHomeMallIds()
    {
        homeMallIdStack.clear();
    }

    /**
     * Returns "" rather than null on an empty stack, so callers can use a string emptiness check.
     * After push("a") and push("b"), this returns "b".
     */
    public static String peekHomeMallId()
    {
        int size = homeMallIdStack.size();
        if (size > 0)
            return homeMallIdStack.get(size - 1);
        else
            return "";
    }

    /**
     * Does nothing on an empty stack, so an extra pop cannot throw.
     */
    public static void popHomeMallId()
    {
        int size = homeMallIdStack.size();
        if (size > 0)
            homeMallIdStack.remove(size - 1);
    }

}
