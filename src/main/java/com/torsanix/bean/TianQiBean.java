/*
 * Holds a weather lookup result: an integer status plus a list of per-city daily records, each
 * giving day and night conditions, wind direction and power, high and low temperature, station and
 * update time. Both classes are plain mutable holders whose getters and setters store and return
 * values unchanged, with no validation or parsing.
 */
package com.torsanix.bean;

import java.util.List;

public class TianQiBean {

    /**
     * Defaults to 0 until set; no meaning is assigned to its values here.
     */
    private int status;
    /**
     * Stays null until setData is called, so callers must check before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record per entry of the data list; all of its fields start as null.
     */
    public static class DataBean {

        private String date;
        private String city;
        private String cityCode;
        private String night;
        private String nightWindDirect;
        private String updateTime;
        private String dayWindPower;
        /**
         * Temperatures, like the wind powers and the date, are kept as raw strings, so any numeric
         * comparison needs parsing by the caller.
         */
        private String lowTemp;
        private String station;
        private String dayWindDirect;
        private String highTemp;
        private String nightWindPower;
        private String day;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getNight() {
            return night;
        }

        public void setNight(String night) {
            this.night = night;
        }

        public String getNightWindDirect() {
            return nightWindDirect;
        }

        public void setNightWindDirect(String nightWindDirect) {
            this.nightWindDirect = nightWindDirect;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDayWindPower() {
            return dayWindPower;
        }

        public void setDayWindPower(String dayWindPower) {
            this.dayWindPower = dayWindPower;
        }

        public String getLowTemp() {
            return lowTemp;
        }

        public void setLowTemp(String lowTemp) {
            this.lowTemp = lowTemp;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getDayWindDirect() {
            return dayWindDirect;
        }

        public void setDayWindDirect(String dayWindDirect) {
            this.dayWindDirect = dayWindDirect;
        }

        public String getHighTemp() {
            return highTemp;
        }

        public void setHighTemp(String highTemp) {
            this.highTemp = highTemp;
        }

        public String getNightWindPower() {
            return nightWindPower;
        }

        public void setNightWindPower(String nightWindPower) {
            this.nightWindPower = nightWindPower;
        }

        public String getDay() {
            return day;
        }

        /**
         * Pairs with setNight; the two fields are independent and either may be left null.
         */
        public void setDay(String day) {
            this.day = day;
        }
    }
}
