package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus message asking for the food search of a train on a date.
 */
public class EventToFood {
    private final String mTrainNo;
    private final String mDate;

    public EventToFood(String trainNo, String date) {
        mTrainNo = trainNo;
        mDate = date;
    }

    public String getmTrainNo() {
        return mTrainNo;
    }

    public String getmDate() {
        return mDate;
    }

    public static void start(String trainNo, String date) {
        EventBus.getDefault().post(new EventToFood(trainNo, date));
    }
}
