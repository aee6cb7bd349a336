package com.fendator.base.bean;

/**
 * The film site's answer: a status (0 = ok) and the session code in data.
 */
public class MovieBean {
    private int status;
    private int code;
    private String msg;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
