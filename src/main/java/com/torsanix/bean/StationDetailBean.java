package com.torsanix.bean;

/**
 * A station's photo and introduction (ApiService.getStationIntroductionByStationCode); the small board reads its fields.
 */
public class StationDetailBean {
}
