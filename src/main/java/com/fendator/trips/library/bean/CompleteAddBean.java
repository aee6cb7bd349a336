package com.fendator.trips.library.bean;

/**
 * The answer to adding a trip: status 0 when it was added, and the server's message.
 */
public class CompleteAddBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
