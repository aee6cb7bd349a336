/*
 * An envelope with one nested train record holding its number and its start and end stations. All
 * three are strings and can only be reached through getters.
 */
package com.torsanix.bean;

/**
 * The on-board server's train information: status 0 and the train the Wi-Fi belongs to.
 */
public class TrainInfoBean {
    private int status;
    private String message;
    /**
     * It is null when the reply has no data, so check it before reading the train.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String trainNo;
        private String startStation;
        private String endStation;

        public String getTrainNo() {
            return trainNo;
        }

        public String getStartStation() {
            return startStation;
        }

        public String getEndStation() {
            return endStation;
        }
    }
}
