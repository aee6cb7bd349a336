package com.fendator.trips.library.bean;

/**
 * A row of the home screen's trip list: a month group's header ({@link Group}) or a trip
 * ({@link JourneyBeanBase.DataBean}).
 */
public interface Item {
}
