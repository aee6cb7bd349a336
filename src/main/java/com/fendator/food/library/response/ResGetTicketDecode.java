package com.fendator.food.library.response;

/**
 * A scanned ticket's code decoded by the server: the train, day and seat it is for.
 */
public class ResGetTicketDecode {
    private String trainCode;
    private String trainDate;
    private String coachNo;
    private String seatNo;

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
}
