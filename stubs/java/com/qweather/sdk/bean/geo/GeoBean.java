// Stand-in for the QWeather SDK: city search and top-city reply (cities.json).
package com.qweather.sdk.bean.geo;

import java.util.List;

public class GeoBean {
    private List<LocationBean> locationBean;

    public List<LocationBean> getLocationBean() {
        return locationBean;
    }

    public static class LocationBean {
        private String id, name, adm1, adm2;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getAdm2() {
            return adm2;
        }
    }
}
