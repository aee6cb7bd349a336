// Stand-in for the indoor navigation SDK's com.evvavio.overlay.RouteOverlay: a planned route (points,
// length, walking time) drawn as a line on the map.
package com.evvavio.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.velsanix.foundation.utils.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    /** Walking speed used for the time estimate, in metres a second. */
    public static final float WALK_SPEED = 1.2f;
    private final List<GeoPoint> points;
    private Polyline line;

    public RouteOverlay(List<GeoPoint> points) {
        this.points = new ArrayList<GeoPoint>(points);
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public float getDistance() {
        float d = 0;
        for (int i = 1; i < points.size(); i++) {
            d += points.get(i - 1).distanceTo(points.get(i));
        }
        return d;
    }

    /** Walking time in seconds. */
    public long getDuration() {
        return (long) (getDistance() / WALK_SPEED);
    }

    public void addToMap(AMap map) {
        removeFromMap();
        PolylineOptions options = new PolylineOptions().width(12).color(0xff249ddd);
        for (GeoPoint p : points) {
            options.add(new LatLng(p.latitude, p.longitude));
        }
        line = map.addPolyline(options);
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public boolean isOnMap() {
        return line != null;
    }
}
