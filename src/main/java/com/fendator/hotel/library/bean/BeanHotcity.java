/*
 * Same status-plus-list shape as the city list, but each entry holds only a name and a code, both
 * settable and both starting empty.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The hot cities shown above the full city list.
 */
public class BeanHotcity implements Serializable {
    private int status;
    /**
     * Empty by default, so callers can iterate without a null check.
     */
    private ArrayList<DataBean> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cityName = "";
        private String cityCode = "";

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
    }
}
