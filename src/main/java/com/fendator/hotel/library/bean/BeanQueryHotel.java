/*
 * Several of these conditions describe one query, each with an item type, a query type and a
 * value, and location conditions also carry coordinates. The fields are public, so they can be
 * read and written directly as well as through the accessors. clone gives an independent copy to
 * change without touching the original.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;

/**
 * One search condition of the hotel query: its item type, value and query type, with the
 * coordinates of a location condition (-1 when it has none).
 */
public class BeanQueryHotel implements Serializable, Cloneable {
    /**
     * Public fields, so direct writes skip the setters; only itemType and itemValue have setters
     * at all.
     */
    public String name;
    public int itemType;
    public int queryType;
    public String itemValue;
    public double longitude;
    public double latitude;

    public BeanQueryHotel(String name, int itemType, int queryType, String itemValue, double longitude, double latitude) {
        this.name = name;
        this.itemType = itemType;
        this.queryType = queryType;
        this.itemValue = itemValue;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Object.clone makes a shallow field copy; since the fields are primitives or immutable
     * Strings, changing the copy never affects the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable; an AssertionError marks it
            // unreachable.
            throw new AssertionError(e);
        }
    }

    public String getName() {
        return name;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getQueryType() {
        return queryType;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
