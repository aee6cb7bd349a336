// Stand-in for the indoor navigation SDK's com.evvavio.api.DXLocationPoint: a position told to the host.
package com.evvavio.api;

public class DXLocationPoint {
    private final double lon;
    private final double lat;
    private final String floorId;

    public DXLocationPoint(double lon, double lat, String floorId) {
        this.lon = lon;
        this.lat = lat;
        this.floorId = floorId;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getFloorId() {
        return floorId;
    }
}
