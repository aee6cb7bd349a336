package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanHotel;

import java.util.ArrayList;

/**
 * The hotels of one result page, fetched by their ids.
 */
public class ResHotelList {
    private int status;
    private ArrayList<BeanHotel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<BeanHotel> getData() {
        return data;
    }
}
