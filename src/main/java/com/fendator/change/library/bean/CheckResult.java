package com.fendator.change.library.bean;

/**
 * Whether the user accepted the seat-change notice: data.isAgree 1 yes, 0 not yet (data.url is
 * the notice page).
 */
public class CheckResult {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int isAgree;
        private String url;

        public int getIsAgree() {
            return isAgree;
        }

        public String getUrl() {
            return url;
        }
    }
}
