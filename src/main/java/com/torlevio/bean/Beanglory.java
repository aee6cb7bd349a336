/*
 * Maps the open/findthr reply as a status and a flat list of ranking entries, each made of an id
 * and an integer count.
 */
package com.torlevio.bean;

import java.util.List;

/**
 * The honour ranking from open/findthr.
 */
public class Beanglory {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int count;

        public String getId() {
            return id;
        }

        public int getCount() {
            return count;
        }
    }
}
