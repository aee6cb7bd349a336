package com.torsanix.bean;

import java.util.List;

/**
 * A station board (ApiService.QueryBigScreenInfo): status 0 and one {@link Infos} a train.
 */
public class BigScreenInfo {
    private int status;
    private List<Infos> data;

    public int getStatus() {
        return status;
    }

    public List<Infos> getData() {
        return data;
    }

    /**
     * One train on the board: times in milliseconds; status 1 to 7 (waiting, checking in, check-in
     * closed, on time, late, expected late, cancelled); on arrival boards delay is minutes late,
     * 0 on time, -1 expected late, -2 cancelled.
     */
    public static class Infos {
        private String dispTrainCode;
        private String endStationName;
        private long departTime;
        private long arriveTime;
        private int status;
        private long delay;
        private String waitingRoom;
        private String wicket;
        private String exit;
        private String platform;

        public String getDispTrainCode() {
            return dispTrainCode;
        }

        public String getEndStationName() {
            return endStationName;
        }

        public long getDepartTime() {
            return departTime;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public int getStatus() {
            return status;
        }

        public long getDelay() {
            return delay;
        }

        public String getWaitingRoom() {
            return waitingRoom;
        }

        public String getWicket() {
            return wicket;
        }

        public String getExit() {
            return exit;
        }

        public String getPlatform() {
            return platform;
        }
    }
}
