package com.torlevio.util;

/**
 * A position with its address, as passed between the location and route helpers.
 */
public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
    public String city;

    public PositionEntity() {
    }

    public PositionEntity(double latitude, double longitude, String address, String city) {
        this.latitue = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }
}
