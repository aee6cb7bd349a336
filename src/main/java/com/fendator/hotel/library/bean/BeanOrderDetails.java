/*
 * The reply is a status, a timestamp and a DataBean holding the order's state text, hotel, room,
 * dates, cancellation fields and coordinates. That DataBean nests an OrderInfoBean (guests, phone,
 * invoice, order code) and a FeeDetailBean, which in turn holds one RoomChargeBean per priced
 * date. All classes implement Serializable, so the whole tree can be serialized at once. Every
 * field is read-only from outside: there are only getters.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The detail of one hotel order.
 */
public class BeanOrderDetails implements Serializable {
    private int status;
    /**
     * A long, so it holds values beyond the int range.
     */
    private long timestamp;
    /**
     * The only object field here with no default, so getData returns null until filled.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String stateName = "";
        private String subTitle = "";
        /**
         * An int flag; its meaning is not decoded here.
         */
        private int evaluateFlag;
        /**
         * Empty string rather than null when absent, like the other text fields of DataBean.
         */
        private String tel = "";
        /**
         * "0" prepaid, "1" pay at the hotel, "2" guaranteed.
         */
        private String payMethod = "";
        private String hotelId = "";
        private String hotelName = "";
        private String address = "";
        private String roomTypeName = "";
        private String bedTypeName = "";
        private String checkInDate = "";
        private String checkOutDate = "";
        /**
         * Night and room counts are stored as given; nothing here recomputes them from the dates.
         */
        private int night;
        private int rooms;
        /**
         * An int here, while the order list beans hold breakfast as text.
         */
        private int breakfast;
        private String saveTime = "";
        /**
         * Cancellation comes as three separate values: a deadline string, a cancelAble int and an
         * int latestCancelTime, with no conversion between them.
         */
        private String limitCancelDate = "";
        private int cancelAble;
        private int latestCancelTime;
        /**
         * Default 0.0 when absent.
         */
        private double lat;
        private double lng;
        private String city = "";
        /**
         * Both nested beans start as empty instances, so chained getters such as
         * getFeeDetail().getTotalFee() return defaults instead of failing.
         */
        private OrderInfoBean orderInfo = new OrderInfoBean();
        private FeeDetailBean feeDetail = new FeeDetailBean();

        public String getStateName() {
            return stateName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getEvaluateFlag() {
            return evaluateFlag;
        }

        public String getTel() {
            return tel;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getAddress() {
            return address;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public String getBedTypeName() {
            return bedTypeName;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public int getNight() {
            return night;
        }

        public int getRooms() {
            return rooms;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public String getLimitCancelDate() {
            return limitCancelDate;
        }

        public int getCancelAble() {
            return cancelAble;
        }

        public int getLatestCancelTime() {
            return latestCancelTime;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getCity() {
            return city;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public FeeDetailBean getFeeDetail() {
            return feeDetail;
        }
    }

    public static class OrderInfoBean implements Serializable {
        /**
         * "0" none, "1" issued by the platform, "2" issued by the hotel.
         */
        private String invoiceFlag = "0";
        /**
         * Held as one string, not as a list.
         */
        private String passengers = "";
        private String phoneNumber = "";
        private String preferential = "";
        private String orderCode = "";

        public String getInvoiceFlag() {
            return invoiceFlag;
        }

        public String getPassengers() {
            return passengers;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getPreferential() {
            return preferential;
        }

        public String getOrderCode() {
            return orderCode;
        }
    }

    public static class FeeDetailBean implements Serializable {
        /**
         * Total and guarantee fees are separate doubles; nothing here relates them to the sum of
         * roomCharge.
         */
        private double totalFee;
        private double guaranteeFee;
        /**
         * Starts empty, so a reply without per-date charges iterates zero times.
         */
        private ArrayList<RoomChargeBean> roomCharge = new ArrayList<>();

        public double getTotalFee() {
            return totalFee;
        }

        public double getGuaranteeFee() {
            return guaranteeFee;
        }

        public ArrayList<RoomChargeBean> getRoomCharge() {
            return roomCharge;
        }
    }

    public static class RoomChargeBean implements Serializable {
        /**
         * yyyyMMdd
         */
        private String priceDate = "";
        /**
         * Price of the one date this entry covers.
         */
        private double price;

        public String getPriceDate() {
            return priceDate;
        }

        public double getPrice() {
            return price;
        }
    }
}
