/*
 * Carries an int status, a long timestamp, three untyped Object slots and one Data record holding
 * id, nid, cityName, subwayPic and adcode.
 */
package com.torsanix.bean;

import java.io.Serializable;

public class MetroPictrueBean implements Serializable {

    public int status;
    public long timestamp;
    public Data data;
    public Object error;
    public Object exception;
    public Object message;

    public static class Data implements Serializable {

        public int id;
        public int nid;
        public String cityName;
        public String subwayPic;
        public String adcode;
    }
}
