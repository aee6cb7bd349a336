/*
 * An envelope of status, message and a list of cities. Each city holds a name plus its latitude
 * and longitude as doubles.
 */
package com.torsanix.bean;

import java.util.List;

/**
 * Reply of the weather city list: status 0 and the cities with their coordinates.
 */
public class TimeQiCityBean {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityName;
        /**
         * lat and lng are primitives, so a city sent without them reads as 0.0, not null.
         */
        private double lat;
        private double lng;

        public String getCityName() {
            return cityName;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
