package com.fendator.hotel.library.response;

/**
 * A reply that only says whether the request was done (status 0) and why not.
 */
public class ResStatus {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
