/*
 * Carries a status code and a list of city entries, each with display name, code, a pinyin
 * spelling and coordinates. The list and every string field start non-null, so a caller can
 * iterate or read text before anything is set, and both levels implement Serializable so the whole
 * tree can be serialized together.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cities the hotel search serves, as the city list endpoint returns them.
 */
public class BeanCity implements Serializable {
    private int status;
    /**
     * Starts as an empty list, so getData returns null only after setData is passed null.
     */
    private ArrayList<DataBean> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String cityName = "";
        private String cityCode = "";
        /**
         * Has no setter, so outside code can change it only through reflection.
         */
        private String pinyin = "";
        /**
         * Coordinates default to 0.0 when never set; nothing here tells that apart from a real
         * 0.0.
         */
        private double lat;
        private double lng;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getPinyin() {
            return pinyin;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
