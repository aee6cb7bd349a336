/*
 * Parsed reply holding the ids string, a hotel count and an optional position with a remark and
 * coordinates given as text.
 */
package com.fendator.hotel.library.response;

/**
 * The first step of a hotel search: the ids of one result page (comma-joined) and the position the
 * server searched around.
 */
public class ResHotelListIds {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to empty when the reply omits it, as the string fields of CurrentPosotionBean
         * do.
         */
        private String allHotelIds = "";
        private int hotelCount;
        /**
         * Has no default, so it is null when the reply carries no position.
         */
        private CurrentPosotionBean currentPosotion;

        public String getAllHotelIds() {
            return allHotelIds;
        }

        public int getHotelCount() {
            return hotelCount;
        }

        public CurrentPosotionBean getCurrentPosotion() {
            return currentPosotion;
        }
    }

    public static class CurrentPosotionBean {
        private String positionRemark = "";
        private String longitude = "";
        private String latitude = "";

        public String getPositionRemark() {
            return positionRemark;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
