package com.fendator.hotel.library.bean;

/**
 * The banners of one ad position of the hotel home: the same answer as the home's
 * com.torsanix.bean.BannerBean, so it shares that class's fields and accessors.
 */
public class BannerBean extends com.torsanix.bean.BannerBean {
}
