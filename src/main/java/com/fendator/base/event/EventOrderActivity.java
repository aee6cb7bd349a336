package com.fendator.base.event;

/**
 * EventBus message asking for the orders screen at a tab.
 */
public class EventOrderActivity {
    public final int position;

    public EventOrderActivity(int position) {
        this.position = position;
    }
}
