/*
 * Wraps a journey data bean in an event object and posts it on the default EventBus through start,
 * so subscribers receive the bean via getmBean.
 */
package com.torsanix.event;

import com.fendator.trips.library.bean.JourneyBeanBase;

import org.greenrobot.eventbus.EventBus;

public class EventReleaseChangeActivity {
    private JourneyBeanBase.DataBean mBean;

    public JourneyBeanBase.DataBean getmBean() {
        return mBean;
    }

    public EventReleaseChangeActivity(JourneyBeanBase.DataBean bean) {
        mBean = bean;
    }

    public static void start(JourneyBeanBase.DataBean bean) {
        EventBus.getDefault().post(new EventReleaseChangeActivity(bean));
    }
}
