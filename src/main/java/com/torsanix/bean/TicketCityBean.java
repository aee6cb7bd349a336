/*
 * Models a response listing provinces, each with its cities and each city's county names, beside
 * status, message, timestamp, error and exception fields, all public and unvalidated.
 */
package com.torsanix.bean;

import java.util.ArrayList;

/**
 * 获取有车站的省市列表
 */

public class TicketCityBean {

    public int status;
    public String message;
    public long timestamp;
    public String error;
    public String exception;
    public ArrayList<CityBean> data;

    public static class CityBean {

        public String province;
        public ArrayList<NextCityBean> nextCity;

        public static class NextCityBean {

            public String ncity;
            public ArrayList<String> county;
        }
    }
}
