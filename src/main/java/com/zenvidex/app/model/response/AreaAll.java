/*
 * Response model for a two-level list: each group has a city name, an initial letter and its
 * malls. getInnerMalls flattens the groups into one mall list and copies each parent's name,
 * letter and a group number onto its malls.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//获取的小区列表

public class AreaAll extends Result implements Serializable {
    public int match;
    public String match_name;
    public List<AreaListBean> area_list;

    public static List<Area> getInnerMalls(List<AreaListBean> areaListBeans) {
        List<Area> result = new ArrayList<>();
        // The counter goes up before a group's malls are handled, so numbering starts at 1: malls
        // in the first group get areaId 1, those in the second get 2.
        int areaIndex = 0;
        for (AreaListBean areaListBean : areaListBeans) {
            // 每一个大小区数据包含城市父分类以及内含的商城列表
            areaIndex = areaIndex + 1;
            for (Area mall : areaListBean.mall_list) {
                // 城市名称取自父分类，首字母也是父分类上的来做筛选
                mall.city = areaListBean.area_name;
                mall.firstCase = areaListBean.area_pin;
                mall.areaId = areaIndex;
                result.add(mall);
            }
        }
        return result;
    }

    public static class AreaListBean {
        public String area_name;
        public String area_pin;
        public List<Area> mall_list;

        //在自定义商城上有值，代表后台模拟的商城顺序
        public List<Area> prepare_list;
        //在自定义城市上有值，代表后台模拟的城市顺序
        public List<Area> spec_list;
    }

    /**
     * Group holder that Area.getAreas fills; mall_list starts as an empty list so entries can be
     * added directly.
     */
    public static class City {
        public String cityName;
        public List<Area> mall_list = new ArrayList<>();
    }

}
