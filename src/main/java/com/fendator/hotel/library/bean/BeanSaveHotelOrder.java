package com.fendator.hotel.library.bean;

import java.io.Serializable;

/**
 * The reply to saving a hotel order: its order code, and the amount to pay for prepaid and
 * guaranteed orders.
 */
public class BeanSaveHotelOrder implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String orderCode;
        private String hotelName;
        private double amount;

        public String getOrderCode() {
            return orderCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public double getAmount() {
            return amount;
        }
    }
}
