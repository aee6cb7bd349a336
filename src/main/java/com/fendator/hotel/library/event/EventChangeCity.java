/*
 * Carries the new city's name and code to EventBus subscribers.
 */
package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The hotel search city changed on the results screen.
 */
public class EventChangeCity {
    public String cityName;
    public String cityCode;

    public EventChangeCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    /**
     * Builds the event and posts it on EventBus's default bus in one call.
     */
    public static void post(String cityName, String cityCode) {
        EventBus.getDefault().post(new EventChangeCity(cityName, cityCode));
    }
}
