/*
 * Holds only the integer status of a collection/del reply, with no payload.
 */
package com.torlevio.bean;

/**
 * Answer of collection/del.
 */
public class BeanCollection {
    private int status;

    public int getStatus() {
        return status;
    }
}
