/*
 * Carries an H5Event asking for an H5 container to be opened. The static post method wraps the
 * event and publishes it on the default EventBus for subscribers to this type.
 */
package com.travel.common.event;

import com.alipay.mobile.h5container.api.H5Event;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 开启一个H5容器的EventBus事件
 */

public class EventStartH5Activity {
    private H5Event event;

    public EventStartH5Activity(H5Event event) {
        this.event = event;
    }

    public H5Event getEvent() {
        return event;
    }

    public void setEvent(H5Event event) {
        this.event = event;
    }

    public static void post(H5Event event) {
        EventBus.getDefault().post(new EventStartH5Activity(event));
    }
}
