/*
 * Response model for a city found by map location, with its id, its name and a list of Area
 * entries under county, exposed through plain getters and setters.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;
import java.util.List;

//小区地图定位获取的城市名称
public class City extends Result implements Serializable {

    public String id;
    public String name;
    public List<Area> county;


    public List<Area> getCounty() {
        return county;
    }

    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }

    public void setCounty(List<Area> county) {
        this.county = county;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
