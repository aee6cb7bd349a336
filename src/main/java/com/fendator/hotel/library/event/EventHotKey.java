/*
 * Wraps the chosen BeanKey for subscribers of the default EventBus; post() builds and sends one,
 * and getKey() hands the key back.
 */
package com.fendator.hotel.library.event;

import com.fendator.hotel.library.bean.BeanKey;

import org.greenrobot.eventbus.EventBus;

/**
 * A keyword was chosen on the keyword screen.
 */
public class EventHotKey {
    private BeanKey key;

    public EventHotKey(BeanKey key) {
        this.key = key;
    }

    public static void post(BeanKey key) {
        EventBus.getDefault().post(new EventHotKey(key));
    }

    public BeanKey getKey() {
        return key;
    }
}
