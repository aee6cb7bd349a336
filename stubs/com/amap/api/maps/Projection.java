// Stand-in for the AMap 3D map SDK (com.amap.api.maps.Projection): converts between screen pixels of the map view and
// geographic points, in Web Mercator (256-pixel tiles) around the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256.0 * Math.pow(2, camera.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * scale();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale();
    }

    public Point toScreenLocation(LatLng point) {
        double x = worldX(point.longitude) - worldX(camera.target.longitude) + width / 2.0;
        double y = worldY(point.latitude) - worldY(camera.target.latitude) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = worldX(camera.target.longitude) + point.x - width / 2.0;
        double wy = worldY(camera.target.latitude) + point.y - height / 2.0;
        double lng = wx / scale() * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / scale();
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
