package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's trips as the trips list reads them. Each trip is the base library's trip
 * ({@link com.fendator.base.bean.JourneyBeanBase.DataBean}) as a row of the list, with the times
 * and seat the row shows.
 */
public class JourneyBeanBase implements Serializable {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends com.fendator.base.bean.JourneyBeanBase.DataBean implements Item {
        private String startTime;
        private String arriveTime;
        private String coachNo;
        private String seatNo;

        public String getStartTime() {
            return startTime;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getCoachNo() {
            return coachNo;
        }

        public String getSeatNo() {
            return seatNo;
        }
    }
}
