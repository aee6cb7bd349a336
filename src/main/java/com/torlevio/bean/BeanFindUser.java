/*
 * Wraps the open/finduseragrt reply as an integer status and a data object whose single string,
 * content, holds the agreement text.
 */
package com.torlevio.bean;

/**
 * The user agreement from open/finduseragrt.
 */
public class BeanFindUser {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
