package com.fendator.hotel.library.bean;

/**
 * The hotel record of the hotel screens: the same record as the trips module's BeanHotel, so it
 * shares that class's fields and accessors.
 */
public class BeanHotel extends com.fendator.trips.library.bean.BeanHotel {
}
