package com.fendator.hotel.library.bean;

/**
 * The reply to cancelling an order: data is true when it was cancelled.
 */
public class BeanCancelOrder {
    private int status;
    private String message;
    private boolean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
