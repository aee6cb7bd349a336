/*
 * Holds a keyword reply as parsed by Gson: a list of sections, each with a name, a keyword type
 * and its items. An item carries a code, a name, several type numbers and, when present, a hotel
 * id and coordinates. DB stores the whole reply and, separately, one DataBean as the keyword
 * history.
 */
package com.fendator.hotel.library.response;

import java.util.ArrayList;

/**
 * The keyword sections of a city (brands, areas, landmarks, ...), each with its items; the search
 * history is kept in the same shape.
 */
public class ResHotKey {
    private int status;
    /**
     * Fields with initializers keep them when the JSON lacks the key, because Gson creates these
     * classes through their no-argument constructors; so data, keyName, items, itemCode and
     * itemName start empty, not null.
     */
    private ArrayList<DataBean> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String keyName = "";
        private int keyWordType;
        private ArrayList<ItemsBean> items = new ArrayList<>();

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public int getKeyWordType() {
            return keyWordType;
        }

        public ArrayList<ItemsBean> getItems() {
            return items;
        }

        /**
         * Setters on the items and on the section name let entries be built in code, not only
         * parsed.
         */
        public static class ItemsBean {
            private String itemCode = "";
            private String itemName = "";
            private int itemType;
            /**
             * An item has its own keyWordType besides the one on its section.
             */
            private int keyWordType;
            private int queryType;
            /**
             * These fields have no initializer: hotelId stays null and the coordinates stay 0.0
             * when the JSON omits them.
             */
            private String hotelId;
            private double latitude;
            private double longitude;

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getKeyWordType() {
                return keyWordType;
            }

            public void setKeyWordType(int keyWordType) {
                this.keyWordType = keyWordType;
            }

            public int getQueryType() {
                return queryType;
            }

            public void setQueryType(int queryType) {
                this.queryType = queryType;
            }

            public String getHotelId() {
                return hotelId;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
