/*
 * Gson target for the station file read by the picker; data stays null when the key is missing.
 */
package com.fendator.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The station list: {"data": [station, ...]}.
 */
public class TrainNumber implements Serializable {
    private List<ContactSortModel> data;

    public List<ContactSortModel> getData() {
        return data;
    }

    public void setData(List<ContactSortModel> data) {
        this.data = data;
    }
}
