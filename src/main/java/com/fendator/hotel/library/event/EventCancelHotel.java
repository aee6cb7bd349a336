package com.fendator.hotel.library.event;

/**
 * An order was cancelled ("1"): the orders list reloads.
 */
public class EventCancelHotel {
    public String cityName;

    public EventCancelHotel(String cityName) {
        this.cityName = cityName;
    }
}
