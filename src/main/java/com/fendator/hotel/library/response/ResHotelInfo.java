/*
 * Wraps one BeanHotel with the server's status and message, read from parsed JSON.
 */
package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanHotel;

/**
 * The details of one hotel.
 */
public class ResHotelInfo {
    private int status;
    private String message;
    private BeanHotel data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BeanHotel getData() {
        return data;
    }
}
