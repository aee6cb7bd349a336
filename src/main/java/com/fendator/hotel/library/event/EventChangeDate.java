/*
 * Carries a chosen start and end time to subscribers of the default EventBus; post() builds and
 * sends one in a single call.
 */
package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The stay dates were picked (epoch milliseconds).
 */
public class EventChangeDate {
    private long start;
    private long end;

    public EventChangeDate(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static void post(long start, long end) {
        EventBus.getDefault().post(new EventChangeDate(start, end));
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
