package com.torsanix.bean;

/**
 * The on-board server's answer on a user's Wi-Fi allowance: status 0 and the bytes used and left.
 */
public class FlowInfoBean {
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

    public static class DataBean {
        private long usedBytes;
        private long overBytes;

        public long getUsedBytes() {
            return usedBytes;
        }

        public long getOverBytes() {
            return overBytes;
        }
    }
}
