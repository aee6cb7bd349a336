/*
 * Models a response with a list of outlet records, each giving location, contact, agency and
 * morning and afternoon opening times as strings.
 */
package com.torsanix.bean;

import java.util.ArrayList;

/**
 * 查询附近售票点的信息
 */

public class TicketOutletsInfoBean {

    public int status;
    public String message;
    public long timestamp;
    public String error;
    public String exception;
    public ArrayList<Infos> data;

    public static class Infos {

        public String province;
        public String address;
        public String city;
        public String startTimePm;
        public String county;
        public String stopTimePm;
        public String startTimeAm;
        public String id;
        public String agencyName;
        public String cityCode;
        public String stopTimeAm;
        public String location;
        public String bureauCode;
        public String windowsquantity;
        /**
         * The only numeric field in a record; it defaults to 0 until assigned, unlike the string
         * fields, which default to null.
         */
        public int dis;
        public String stationTelecode;
        public String phoneNo;
    }
}
