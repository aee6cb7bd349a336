/*
 * Holds a place as a name plus a latitude and longitude pair; it is Serializable, so the whole
 * object can be written by Java serialization.
 */
package com.torsanix.bean;

import java.io.Serializable;

/**
 * A chosen place for the weather: its name and coordinates.
 */
public class CloseBean implements Serializable {
    private String cityHanyuName;
    private double lat;
    private double lng;

    /**
     * The empty constructor leaves the name null and both coordinates 0; the setters fill them.
     */
    public CloseBean() {
    }

    public CloseBean(String cityHanyuName, double lat, double lng) {
        this.cityHanyuName = cityHanyuName;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCityHanyuName() {
        return cityHanyuName;
    }

    public void setCityHanyuName(String cityHanyuName) {
        this.cityHanyuName = cityHanyuName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
