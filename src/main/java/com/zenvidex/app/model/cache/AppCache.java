/*
 * Keeps small app settings in the private SharedPreferences file "app_cache": two search keyword
 * lists, a splash record, an area id and name, a car count and a first-start flag per version.
 * Both constructors open the same file, one from a given Context and one from
 * MyApplication.getInstance(). Every setter commits through an editor with apply(), so the new
 * value is visible in memory at once and reaches disk asynchronously. Keyword lists are stored as
 * strings made by Base64Util.objectToString and read back with Base64Util.stringToObject.
 */
package com.zenvidex.app.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.util.Base64Util;

import java.util.List;

public class AppCache {
    private static final String KEY_CAR_NUM = "car_num";
    /**
     * The version name is appended to this prefix, so each app version gets its own flag.
     */
    private static final String KEY_FIRST_START_APP = "first_start_app_";
    private static final String KEY_SEARCH_WORDS_LIST = "search_words_list";
    private static final String KEY_SPLASH = "splash";
    private static final String KEY_SEARCH_Cloud_Hall_WORDS_LIST = "search_words_cloud_hall_list";
    private static final String KEY_GPS_AREA_ID = "gps_area_id";
    private static final String KEY_GPS_AREA_NAME = "gps_area_name";

    private SharedPreferences cache;

    public AppCache(Context context) {
        cache = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public AppCache() {
        Context context = MyApplication.getInstance();
        cache = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public void clearAll() {
        // Resets the search list, area and splash, and sets the car count to 0, the same value
        // getCarNum returns by default. The cloud-hall keyword list and the first-start flags are
        // left untouched.
        clearSearchKeywordsList();
        setAreaId("");
        setAreaName("");
        clearSplash();
        setCarNum(0);
    }

    public void clearSearchCloudHallKeywordsList() {
        SharedPreferences.Editor edit = cache.edit();
        edit.remove(KEY_SEARCH_Cloud_Hall_WORDS_LIST);
        edit.apply();
    }

    public void clearSearchKeywordsList() {
        SharedPreferences.Editor edit = cache.edit();
        edit.remove(KEY_SEARCH_WORDS_LIST);
        edit.apply();
    }

    public void clearSplash() {
        SharedPreferences.Editor edit = cache.edit();
        // Stores an empty string instead of removing the key; getSplash's default is also empty,
        // so callers see the same value either way.
        edit.putString(KEY_SPLASH, "");
        edit.apply();
    }

    public String getAreaId() {
        return cache.getString(KEY_GPS_AREA_ID, "");
    }

    public String getAreaName() {
        return cache.getString(KEY_GPS_AREA_NAME, "");
    }

    public int getCarNum() {
        return cache.getInt(KEY_CAR_NUM, 0);
    }

    public List<String> getSearchCloudHallKeywordsList() {
        // Returns whatever stringToObject decodes, cast to List without any check of its element
        // types.
        return (List) Base64Util.stringToObject(cache.getString(KEY_SEARCH_Cloud_Hall_WORDS_LIST, ""));
    }

    public List<String> getSearchKeywordsList() {
        return (List) Base64Util.stringToObject(cache.getString(KEY_SEARCH_WORDS_LIST, ""));
    }

    public String getSplash() {
        return cache.getString(KEY_SPLASH, "");
    }

    public boolean isFirstStartApp() {
        String versionName = MyApplication.getVersionName();
        // Defaults to true, so a version that was never recorded counts as a first start until
        // setFirstStartApp(false) is called for it.
        return cache.getBoolean(KEY_FIRST_START_APP + versionName, true);
    }

    public void setAreaId(String areaId) {
        SharedPreferences.Editor edit = cache.edit();
        edit.putString(KEY_GPS_AREA_ID, areaId);
        edit.apply();
    }

    public void setAreaName(String areaName) {
        SharedPreferences.Editor edit = cache.edit();
        edit.putString(KEY_GPS_AREA_NAME, areaName);
        edit.apply();
    }

    public void setCarNum(int carNum) {
        SharedPreferences.Editor edit = cache.edit();
        edit.putInt(KEY_CAR_NUM, carNum);
        edit.apply();
    }

    public void setFirstStartApp(boolean firstStart) {
        SharedPreferences.Editor edit = cache.edit();
        String versionName = MyApplication.getVersionName();
        edit.putBoolean(KEY_FIRST_START_APP + versionName, firstStart);
        edit.apply();
    }

    public void setSearchCloudHallKeywordsList(List<String> searchKeywordsList) {
        SharedPreferences.Editor edit = cache.edit();
        edit.putString(KEY_SEARCH_Cloud_Hall_WORDS_LIST, Base64Util.objectToString(searchKeywordsList));
        edit.apply();
    }

    public void setSearchKeywordsList(List<String> searchKeywordsList) {
        SharedPreferences.Editor edit = cache.edit();
        edit.putString(KEY_SEARCH_WORDS_LIST, Base64Util.objectToString(searchKeywordsList));
        edit.apply();
    }

    public void setSplash(String imageName, String imageUrl, String timestamp) {
        SharedPreferences.Editor edit = cache.edit();
        // Joins the three parts with commas into one string; for example, "a.png", "u" and "1" are
        // stored as "a.png,u,1".
        edit.putString(KEY_SPLASH, imageName + "," + imageUrl + "," + timestamp);
        edit.apply();
    }
}
