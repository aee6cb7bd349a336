/*
 * Has no setters, so its private fields can be filled only by reflection, as JSON readers do.
 * Until then status reads 0, which the class comment gives as "found", and data reads null.
 */
package com.fendator.trips.library.response;

import com.fendator.trips.library.bean.BeanHotel;

import java.util.ArrayList;

/**
 * The hotels asked for by id, status 0 when found.
 */
public class ResHotelList {
    private int status;
    private String message;
    private ArrayList<BeanHotel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BeanHotel> getData() {
        return data;
    }
}
