/*
 * Carries an H5Event asking for the launcher activity to be started. The static post method wraps
 * the event and publishes it on the default EventBus for subscribers to this type.
 */
package com.travel.common.event;

import com.alipay.mobile.h5container.api.H5Event;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 启动 Launcher Activity 的 EventBus 事件
 */

public class EventStartLauncherActivity {
    private H5Event event;

    public EventStartLauncherActivity(H5Event event) {
        this.event = event;
    }

    public H5Event getEvent() {
        return event;
    }

    public void setEvent(H5Event event) {
        this.event = event;
    }

    public static void post(H5Event event) {
        EventBus.getDefault().post(new EventStartLauncherActivity(event));
    }
}
