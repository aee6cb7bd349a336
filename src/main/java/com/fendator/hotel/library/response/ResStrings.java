package com.fendator.hotel.library.response;

import java.util.ArrayList;

/**
 * A reply holding a list of texts.
 */
public class ResStrings {
    private int status;
    private ArrayList<String> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
