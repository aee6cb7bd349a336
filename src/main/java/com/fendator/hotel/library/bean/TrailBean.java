/*
 * Holds a status and a list of trail entries, each a state note and a creation time, both as text
 * defaulting to empty. Unlike most beans here it is not Serializable.
 */
package com.fendator.hotel.library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress trail of an order, newest last.
 */
public class TrailBean {
    private int status;
    /**
     * Declared as List, not ArrayList, and starts empty.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderStateNote = "";
        private String createTime = "";

        public String getOrderStateNote() {
            return orderStateNote;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
