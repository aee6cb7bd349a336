/*
 * Holds a price-list response: a timestamp, an integer status and a list of DataBean rows. Each
 * row has a train number, a distance and one String per seat or berth class. Every field is
 * reached through a getter and setter pair, and both classes override toString to print all of
 * their fields.
 */
package com.drasania.trip.library.Bean;

import java.util.ArrayList;
import java.util.List;

public class PriceBean {

    private String timestamp;
    private int status;
    /**
     * Starts as an empty ArrayList, so a bean created with new returns a non-null list; setData
     * replaces the reference with whatever is passed, null included.
     */
    private List<DataBean> data = new ArrayList<>();

    /**
     * The timestamp stays an unparsed String, so no date handling happens in this class.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Status is a primitive int and reads 0 until it is set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields are concatenated directly, so a null timestamp prints as null, and the list prints
     * through each DataBean's toString.
     */
    @Override
    public String toString() {
        return "PriceBean{" +
                "timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * A static nested class, so rows can be created without an enclosing PriceBean instance.
     */
    public static class DataBean {

        /**
         * Every value here, prices included, is a String. Callers must parse it before doing
         * arithmetic, and a field that was never set stays null.
         */
        private String trainNo;
        private String softSeat;
        private String hardBerth;
        private String motorCarBerth;
        private String softBerth;
        private String firstClassSeats;
        private String firstBreth;
        private String secondBreth;
        private String secondClassSeat;
        private String highGradeSoftBerth;
        private String businessAndSpecialSeat;
        private String noSeat;
        private String hardSeat;
        /**
         * Package-private, unlike the other fields, so classes in this package can read it without
         * going through the getter.
         */
        String distance;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getFirstBreth() {
            return firstBreth;
        }

        public void setFirstBreth(String firstBreth) {
            this.firstBreth = firstBreth;
        }

        public String getSecondBreth() {
            return secondBreth;
        }

        public void setSecondBreth(String secondBreth) {
            this.secondBreth = secondBreth;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getSoftSeat() {
            return softSeat;
        }

        public void setSoftSeat(String softSeat) {
            this.softSeat = softSeat;
        }

        public String getHardBerth() {
            return hardBerth;
        }

        public void setHardBerth(String hardBerth) {
            this.hardBerth = hardBerth;
        }

        public String getMotorCarBerth() {
            return motorCarBerth;
        }

        public void setMotorCarBerth(String motorCarBerth) {
            this.motorCarBerth = motorCarBerth;
        }

        public String getSoftBerth() {
            return softBerth;
        }

        public void setSoftBerth(String softBerth) {
            this.softBerth = softBerth;
        }

        public String getFirstClassSeats() {
            return firstClassSeats;
        }

        public void setFirstClassSeats(String firstClassSeats) {
            this.firstClassSeats = firstClassSeats;
        }

        public String getSecondClassSeat() {
            return secondClassSeat;
        }

        public void setSecondClassSeat(String secondClassSeat) {
            this.secondClassSeat = secondClassSeat;
        }

        public String getHighGradeSoftBerth() {
            return highGradeSoftBerth;
        }

        public void setHighGradeSoftBerth(String highGradeSoftBerth) {
            this.highGradeSoftBerth = highGradeSoftBerth;
        }

        public String getBusinessAndSpecialSeat() {
            return businessAndSpecialSeat;
        }

        public void setBusinessAndSpecialSeat(String businessAndSpecialSeat) {
            this.businessAndSpecialSeat = businessAndSpecialSeat;
        }

        public String getNoSeat() {
            return noSeat;
        }

        public void setNoSeat(String noSeat) {
            this.noSeat = noSeat;
        }

        public String getHardSeat() {
            return hardSeat;
        }

        public void setHardSeat(String hardSeat) {
            this.hardSeat = hardSeat;
        }

        /**
         * String fields are wrapped in single quotes, so an empty value shows as '' and stays
         * visible in the output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "trainNo='" + trainNo + '\'' +
                    ", softSeat='" + softSeat + '\'' +
                    ", hardBerth='" + hardBerth + '\'' +
                    ", motorCarBerth='" + motorCarBerth + '\'' +
                    ", softBerth='" + softBerth + '\'' +
                    ", firstClassSeats='" + firstClassSeats + '\'' +
                    ", firstBreth='" + firstBreth + '\'' +
                    ", secondBreth='" + secondBreth + '\'' +
                    ", secondClassSeat='" + secondClassSeat + '\'' +
                    ", highGradeSoftBerth='" + highGradeSoftBerth + '\'' +
                    ", businessAndSpecialSeat='" + businessAndSpecialSeat + '\'' +
                    ", noSeat='" + noSeat + '\'' +
                    ", hardSeat='" + hardSeat + '\'' +
                    '}';
        }
    }
}
