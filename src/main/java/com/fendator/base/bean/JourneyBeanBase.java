/*
 * Gson-filled answer holding a numeric status and a list of trips, each a DataBean with its train
 * code, date and two station names. There are getters only, so values are set solely by parsing.
 */
package com.fendator.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's trips: a status and one {@link DataBean} a trip.
 */
public class JourneyBeanBase implements Serializable {
    private int status;
    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String sourceType;
        private String trainCode;
        private String trainDate;
        private String fromStationName;
        private String toStationName;

        public String getId() {
            return id;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public String getTrainDate() {
            return trainDate;
        }

        public String getFromStationName() {
            return fromStationName;
        }

        public String getToStationName() {
            return toStationName;
        }
    }
}
