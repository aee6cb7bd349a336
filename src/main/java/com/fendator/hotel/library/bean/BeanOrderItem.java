package com.fendator.hotel.library.bean;

import java.io.Serializable;

/**
 * One night of an order's price breakdown: date, breakfast, price per room and room count.
 */
public class BeanOrderItem implements Serializable {
    private String date;
    private String breakfast;
    private double price;
    private int num;

    public BeanOrderItem(String date, String breakfast, double price, int num) {
        this.date = date;
        this.breakfast = breakfast;
        this.price = price;
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
