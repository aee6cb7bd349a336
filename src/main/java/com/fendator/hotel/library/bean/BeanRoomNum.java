package com.fendator.hotel.library.bean;

/**
 * A choice of a one-column picker (room count, invoice type).
 */
public class BeanRoomNum {
    private String title;
    private boolean select;

    public BeanRoomNum(String title) {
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
