package com.fendator.hotel.library.event;

/**
 * A room product could not be booked as shown: the hotel's rooms are to be fetched again.
 */
public class EventGetRoom {
    public String type;

    public EventGetRoom(String type) {
        this.type = type;
    }
}
