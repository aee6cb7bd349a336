/*
 * Holds one station-to-city pair as given, with no checks. Both fields stay null until their
 * setters run.
 */
package com.fendator.trips.library.bean;

/**
 * A station and the city it serves (assets/citys.json).
 */
public class CitysBean {
    private String station;
    private String city;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
