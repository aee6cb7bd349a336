/*
 * Carries an int status, a long timestamp, three untyped Object slots and a list of DataBean
 * entries with ids, a pid, name fields, codes, lng, lat and a level.
 */
package com.torsanix.bean;

import java.io.Serializable;
import java.util.List;

public class MetroCityBean implements Serializable {

    public int status;
    public long timestamp;
    public Object error;
    public Object exception;
    public Object message;
    public List<DataBean> data;

    /**
     * Also Serializable, which its entries need in order to pass through Java serialization with
     * the outer bean.
     */
    public static class DataBean implements Serializable {

        public int id;
        public int pid;
        public String name;
        public String shortname;
        public String mergerName;
        public String code;
        public String zipCode;
        public String first;
        public String pinyin;
        /**
         * lng and lat are kept as Strings, so any arithmetic on them needs parsing first.
         */
        public String lng;
        public String lat;
        public int level;
    }
}
