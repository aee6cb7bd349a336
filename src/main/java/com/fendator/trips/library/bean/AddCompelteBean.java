package com.fendator.trips.library.bean;

import java.io.Serializable;

/**
 * A train run previewed before it is added as a trip: the same stops, weather and route as a trip
 * detail.
 */
public class AddCompelteBean implements Serializable {
    private int status;
    private String message;
    private DetailBean.DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DetailBean.DataBean getData() {
        return data;
    }

    public void setData(DetailBean.DataBean data) {
        this.data = data;
    }

}
