package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus message asking the home screen to open its screen.
 */
public class EventLoginActivity {

    public static void start() {
        EventBus.getDefault().post(new EventLoginActivity());
    }
}
