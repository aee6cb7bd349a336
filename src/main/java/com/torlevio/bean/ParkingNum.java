package com.torlevio.bean;

/**
 * One cell of the hour picker: its text and whether it is the picked one.
 */
public class ParkingNum {
    private String title;
    private boolean select;

    public ParkingNum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
