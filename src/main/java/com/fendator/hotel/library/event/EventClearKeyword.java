package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The search keyword was cleared.
 */
public class EventClearKeyword {

    public static void post() {
        EventBus.getDefault().post(new EventClearKeyword());
    }
}
