package com.drasania.trip.library.Bean;

/**
 * The body 12306 answers a left-ticket query with when the query path has moved: c_url is the path
 * to ask instead.
 */
public class CuoWuChaXuBean {
    private String c_url;
    private String c_name;
    private boolean status;

    public String getC_url() {
        return c_url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    public String getC_name() {
        return c_name;
    }

    public boolean isStatus() {
        return status;
    }
}
