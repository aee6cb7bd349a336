package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The trains that run on a line one after the other (千序), in running order.
 */
public class QianXuBean implements Serializable {
    public int status;
    public List<Data> data;

    public static class Data implements Serializable {
        public String trainCode;
        public String trainDescripe;
        public String startTime;
        public String fromStationName;
        public String toStationName;
    }
}
