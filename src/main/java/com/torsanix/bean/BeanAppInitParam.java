/*
 * Holds the init reply: status, message and, in data, three node ids kept as strings.
 */
package com.torsanix.bean;

/**
 * Reply of appCtrl/initParam: the node ids of the novel, hotel and news channels.
 */
public class BeanAppInitParam {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The fields keep their upper-case names and the getters mirror them; an id that is not filled
     * stays null.
     */
    public static class DataBean {
        private String NODE_NOVEL;
        private String NODE_HOTEL;
        private String NODE_NEWS;

        public String getNODE_NOVEL() {
            return NODE_NOVEL;
        }

        public String getNODE_HOTEL() {
            return NODE_HOTEL;
        }

        public String getNODE_NEWS() {
            return NODE_NEWS;
        }
    }
}
