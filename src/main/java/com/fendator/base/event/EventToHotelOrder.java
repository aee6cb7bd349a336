package com.fendator.base.event;

/**
 * EventBus message telling the hotel orders to go on (after sign-in).
 */
public class EventToHotelOrder {
    public final String type;

    public EventToHotelOrder(String type) {
        this.type = type;
    }
}
