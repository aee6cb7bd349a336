// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.Envelope: a bounding box (x = longitude).
package com.velsanix.foundation.utils;

public class Envelope {
    public double minX = Double.POSITIVE_INFINITY;
    public double minY = Double.POSITIVE_INFINITY;
    public double maxX = Double.NEGATIVE_INFINITY;
    public double maxY = Double.NEGATIVE_INFINITY;

    public void extend(GeoPoint p) {
        minX = Math.min(minX, p.longitude);
        maxX = Math.max(maxX, p.longitude);
        minY = Math.min(minY, p.latitude);
        maxY = Math.max(maxY, p.latitude);
    }
}
