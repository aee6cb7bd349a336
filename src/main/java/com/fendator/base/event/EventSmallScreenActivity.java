/*
 * EventBus message carrying a station name and code; start posts one to the default bus, and
 * subscribers registered for this type receive it.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus message asking for the small station board of a station.
 */
public class EventSmallScreenActivity {
    private final String station;
    private final String stationCode;

    public EventSmallScreenActivity(String station, String stationCode) {
        this.station = station;
        this.stationCode = stationCode;
    }

    public String getStation() {
        return station;
    }

    public String getStationCode() {
        return stationCode;
    }

    /**
     * Delivered on the posting thread unless the subscriber's ThreadMode says otherwise.
     */
    public static void start(String station, String stationCode) {
        EventBus.getDefault().post(new EventSmallScreenActivity(station, stationCode));
    }
}
