/*
 * Reads and writes key–value settings in SharedPreferences. Each call fetches the default
 * preferences afresh, and each put opens its own editor and applies a single change.
 */
package com.zenvidex.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvidex.app.MyApplication;

/**
 * getString, getBoolean, getLong and the put* methods use the application's default prefs, while getStringFromDefault
 * uses the default prefs of the context passed in.
 */
public class PrefsUtil {

    private static SharedPreferences getPrefs(){
        // Resolved from MyApplication.getInstance() on every call rather than kept in a field.
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
    }

    /**
     * 从指定context的默认SharedPreferences读取字符串
     */
    public static String getStringFromDefault(Context context, final String key, final String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);

    }

    public static String getString(String key,String defaultValue){
        // A missing key yields defaultValue; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return getPrefs().getString(key,defaultValue);
    }

    public static boolean getBoolean(String key,boolean defaultValue){
        return getPrefs().getBoolean(key,defaultValue);
    }

    public static long getLong(String key,long defaultValue){
        return getPrefs().getLong(key,defaultValue);
    }

    private static SharedPreferences.Editor getEditor(){
        return getPrefs().edit();
    }
    public static void putString(String key,String value){
        SharedPreferences.Editor e= getEditor();
        e.putString(key,value);
        // apply() updates the in-memory values at once, so a following get sees the change, while
        // the disk write happens asynchronously and reports no failure.
        e.apply();
    }

    public static void putBoolean(String key,boolean value){
        SharedPreferences.Editor e= getEditor();
        e.putBoolean(key,value);
        e.apply();
    }

    public static void putLong(String key,long value){
        SharedPreferences.Editor e= getEditor();
        e.putLong(key,value);
        e.apply();
    }

}
