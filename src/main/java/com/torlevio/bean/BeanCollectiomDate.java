/*
 * Holds only the integer status of a collection/save reply, with no payload.
 */
package com.torlevio.bean;

/**
 * Answer of collection/save.
 */
public class BeanCollectiomDate {
    private int status;

    public int getStatus() {
        return status;
    }
}
