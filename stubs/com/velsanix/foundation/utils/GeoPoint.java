// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.GeoPoint (longitude first).
package com.velsanix.foundation.utils;

public class GeoPoint {
    public double longitude;
    public double latitude;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /** Metres between this point and another, on the earth's surface. */
    public float distanceTo(GeoPoint other) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result);
        return result[0];
    }
}
