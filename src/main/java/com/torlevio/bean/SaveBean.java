package com.torlevio.bean;

/**
 * Answer of the save endpoints: a status and the server's message.
 */
public class SaveBean {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
