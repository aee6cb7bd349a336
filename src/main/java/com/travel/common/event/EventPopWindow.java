/*
 * Wraps an H5Event as an EventBus message. The static post method sends a new wrapper through the
 * default EventBus, so subscribers to EventPopWindow receive the event.
 */
package com.travel.common.event;

import com.alipay.mobile.h5container.api.H5Event;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * EventBus 事件
 */

public class EventPopWindow {
    private H5Event event;

    public EventPopWindow(H5Event event) {
        this.event = event;
    }

    public H5Event getEvent() {
        return event;
    }

    public void setEvent(H5Event event) {
        this.event = event;
    }

    /**
     * 发射事件
     *
     * @param event 要携带的 H5 事件
     */
    public static void post(H5Event event) {
        EventBus.getDefault().post(new EventPopWindow(event));
    }
}
