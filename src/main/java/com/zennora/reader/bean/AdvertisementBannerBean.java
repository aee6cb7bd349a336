package com.zennora.reader.bean;

/**
 * A reader server answer named by ApiService; no screen in this build reads its fields.
 */
public class AdvertisementBannerBean {
}
