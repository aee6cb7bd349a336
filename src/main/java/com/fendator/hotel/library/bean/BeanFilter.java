/*
 * Nodes nest to any depth through their own filters list, and each node carries display text, a
 * code, an integer type and optional coordinates. Title, code and type are fixed once the node is
 * built, while coordinates and the chosen flag stay mutable.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of a filter tree (location areas, sorts, facilities): a group with filters, or a leaf
 * that can be chosen (ok).
 */
public class BeanFilter implements Serializable {
    private String title = "";
    private String code = "";
    private int type;
    /**
     * -1 marks a node without a position; location nodes replace both values through the setters.
     */
    private double longitude = -1;
    private double latitude = -1;
    private boolean ok;
    /**
     * getFilters returns this live list, so children are added by mutating it rather than through
     * a setter.
     */
    private ArrayList<BeanFilter> filters = new ArrayList<>();

    /**
     * Leaves empty title and code and type 0, with coordinates still -1.
     */
    public BeanFilter() {
    }

    public BeanFilter(String title, String code, int type) {
        this.title = title;
        this.code = code;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public ArrayList<BeanFilter> getFilters() {
        return filters;
    }
}
