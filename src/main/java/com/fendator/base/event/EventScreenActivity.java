package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus message asking for the big station board of a station.
 */
public class EventScreenActivity {
    private final String station;

    public EventScreenActivity(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }

    public static void start(String station) {
        EventBus.getDefault().post(new EventScreenActivity(station));
    }
}
