package com.fendator.base.event;

/**
 * EventBus message: no data.
 */
public class EventExit {
}
