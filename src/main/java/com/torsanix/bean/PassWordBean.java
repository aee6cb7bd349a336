package com.torsanix.bean;

/**
 * The answer to a password reset step: status 0 is done, else error says why.
 */
public class PassWordBean {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
