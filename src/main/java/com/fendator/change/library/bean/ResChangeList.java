/*
 * Holds a server reply of seat change offers: a status, a message and a list of offers. Each offer
 * has its id, train code and date, coach and seat, and the seat wanted in exchange.
 */
package com.fendator.change.library.bean;

import java.util.List;

/**
 * The seat-change offers: who sits where on which train and which seat they want instead.
 */
public class ResChangeList {
    private int status;
    private String message;
    /**
     * Stays null unless filled from the reply; getData returns the field itself.
     */
    private List<Change> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Change> getData() {
        return data;
    }

    public static class Change {
        private String id;
        private String trainCode;
        private String trainDate;
        private String coachNo;
        private String seatNo;
        private String wantSeat;

        public String getId() {
            return id;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public String getTrainDate() {
            return trainDate;
        }

        public String getCoachNo() {
            return coachNo;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public String getWantSeat() {
            return wantSeat;
        }
    }
}
