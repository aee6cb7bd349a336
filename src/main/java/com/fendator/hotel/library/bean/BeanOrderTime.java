package com.fendator.hotel.library.bean;

/**
 * An arrival time choice of the order form, with its note.
 */
public class BeanOrderTime {
    private String title;
    private String prise;
    private boolean select;

    public BeanOrderTime(String title, String prise) {
        this.title = title;
        this.prise = prise;
    }

    public String getTitle() {
        return title;
    }

    public String getPrise() {
        return prise;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
