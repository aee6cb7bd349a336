/*
 * The reply holds a list, so one station can come with several picture and description entries.
 * Callers should check status and make sure data is non-null before reading.
 */
package com.torsanix.bean;

import java.util.List;

/**
 * A station's photo and introduction (ApiService.getStationIntroductionByStationCode): status 0
 * and the station's entries.
 */
public class StationDetailBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pictureUrl;
        private String description;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
