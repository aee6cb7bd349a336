package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanRoom;

import java.util.ArrayList;

/**
 * The room types of one hotel for a stay, each with its products.
 */
public class ResHotelRooms {
    private int status;
    private ArrayList<BeanRoom> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<BeanRoom> getData() {
        return data;
    }
}
