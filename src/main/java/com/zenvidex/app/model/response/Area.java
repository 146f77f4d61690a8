/*
 * Model for a single mall or community entry, plus static helpers that group a mall list by city
 * and keep the chosen entry in preferences as JSON. getAreas builds a map keyed by city name, in
 * the order cities first appear. getSelectedMall and setUserInfo read and write the same
 * preferences key, so whatever one stores the other returns.
 */
package com.zenvidex.app.model.response;

import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.PrefsUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

//获取的小区列表

public class Area extends Result implements Serializable {

    public int areaId;
    //this object belongs to city
    public String city;
    public String id;
    public String name;
    public String firstCase;
    public String city_id;
    public String city_name;
    public String full_name;

    public String address;
    public double distance;
    public double lng;
    public double lat;
    public String phone;


    //把小区列表，按城市名分组
    public static Map<String, AreaAll.City> getAreas(AreaAll.AreaListBean areaListBean) {
        Map<String, AreaAll.City> map = new LinkedHashMap<>();
        // A null bean gives an empty map rather than null.
        if (null == areaListBean)
            return map;
        // For each entry the whole list is scanned again to collect every entry with the same
        // city_name. A repeat city rebuilds an identical City and overwrites the value, but
        // LinkedHashMap keeps its first position. Example: cities A, B, A give keys A then B, with
        // A holding two entries. Every city_name must be non-null, because equals is called on it.
        for (Area area : areaListBean.mall_list) {
            AreaAll.City city = new AreaAll.City();
            city.cityName = area.city_name;
            for (Area other : areaListBean.mall_list) {
                if (area.city_name.equals(other.city_name))
                    city.mall_list.add(other);
            }
            map.put(city.cityName, city);
        }
        return map;
    }

    public static Area getSelectedMall() {
        // Reads the JSON that setUserInfo writes under selectedMallKey.
        String json = PrefsUtil.getString(AppConstants.selectedMallKey, "");
        return DataUtil.fromJsonGeneric(json, new TypeToken<Area>() {
        }.getType());
    }

    /**
     * 设置用户信息本地持久化
     */
    public static void setUserInfo(Area area) {
        // Stores the given Area as the selected mall, replacing any earlier choice.
        PrefsUtil.putString(AppConstants.selectedMallKey, DataUtil.toJson(area));
    }

}
