package com.zenvidex.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The districts of the user's mall: its province, the province's city and the city's counties.
 */
public class ProvinceAddress extends Result implements Serializable {
    public Province province;

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public static class Province implements Serializable {
        public String id;
        public String name;
        /**
         * The city as the server sends it.
         */
        public City city;
        /**
         * The cities that the area picker offers.
         */
        public List<City> cityList;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCityList(List<City> cityList) {
            this.cityList = cityList;
        }
    }
}
