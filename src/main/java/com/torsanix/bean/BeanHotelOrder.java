package com.torsanix.bean;

/**
 * The user's hotel orders (ApiService.getHotelList); the hotel screens read its fields.
 */
public class BeanHotelOrder {
}
