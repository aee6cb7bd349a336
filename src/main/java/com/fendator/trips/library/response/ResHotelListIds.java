package com.fendator.trips.library.response;

/**
 * The ids of the hotels of a city for the stay dates, comma-separated in data.allHotelIds.
 */
public class ResHotelListIds {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String allHotelIds;
        private int hotelCount;

        public String getAllHotelIds() {
            return allHotelIds;
        }

        public int getHotelCount() {
            return hotelCount;
        }
    }
}
