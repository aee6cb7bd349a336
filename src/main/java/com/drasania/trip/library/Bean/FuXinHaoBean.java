package com.drasania.trip.library.Bean;

import java.util.List;

/**
 * The train codes run with Fuxing (复兴号) train sets.
 */
public class FuXinHaoBean {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
