/*
 * Wraps a status and a DataBeanX holding a total count plus a list of order rows. Each row is
 * read-only from outside, with strings defaulting to empty and numbers to zero. Unlike the other
 * beans in this package, none of these classes implements Serializable.
 */
package com.fendator.hotel.library.bean;

import java.util.ArrayList;

/**
 * One page of the user's hotel orders.
 */
public class BeanHotelOrder {
    private int status;
    /**
     * Starts as an empty DataBeanX, so getData().getTotal() returns 0 rather than failing when
     * nothing was filled.
     */
    private DataBeanX data = new DataBeanX();

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Held apart from the list, so it can differ from data.size().
         */
        private int total;
        /**
         * Has no default, so getData here can return null, unlike the outer data.
         */
        private ArrayList<DataBean> data;

        public int getTotal() {
            return total;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String orderCode = "";
        private String hotelId = "";
        private String hotelName = "";
        private String roomName = "";
        private String address = "";
        private String bedTypeName = "";
        private String breakfastType = "";
        private String orderState = "";
        private String checkInDate = "";
        private String checkOutDate = "";
        /**
         * Stored as a double, while BeanOrder keeps its price as text.
         */
        private double price;
        private int rooms;
        /**
         * Night count as its own number; it is not derived from the check-in and check-out
         * strings.
         */
        private int night;

        public String getOrderCode() {
            return orderCode;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getAddress() {
            return address;
        }

        public String getBedTypeName() {
            return bedTypeName;
        }

        public String getBreakfastType() {
            return breakfastType;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public double getPrice() {
            return price;
        }

        public int getRooms() {
            return rooms;
        }

        public int getNight() {
            return night;
        }
    }
}
