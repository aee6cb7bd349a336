package com.torlevio.bean;

/**
 * Answer of signuser/find: data 0 means the user has not yet agreed to the parking agreement.
 */
public class BeanSignu {
    private int status;
    private int data;

    public int getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
