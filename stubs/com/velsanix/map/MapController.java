// Stand-in for the indoor navigation SDK's map controller over the AMap renderer (itself a stand-in here):
// one map view the SDK's pages share, camera moves and the user tracking mode.
package com.velsanix.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.velsanix.foundation.utils.Envelope;
import com.velsanix.map.interfaces.UserTrackingMode;

public class MapController {
    private final MapView mapView;
    private UserTrackingMode trackingMode = UserTrackingMode.DXUserTrackingModeFollow;

    public MapController(Context context) {
        mapView = new MapView(context);
        mapView.onCreate(null);
    }

    public MapView getMapView() {
        return mapView;
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public void moveTo(double lon, double lat, boolean animated, AMap.CancelableCallback callback) {
        if (animated) {
            getMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)), callback);
        } else {
            getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        }
    }

    public void zoomToEnvelope(Envelope envelope, int left, int right, int top, int bottom) {
        LatLngBounds bounds = new LatLngBounds(new LatLng(envelope.minY, envelope.minX),
                new LatLng(envelope.maxY, envelope.maxX));
        getMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom));
    }

    public UserTrackingMode getTrackingMode() {
        return trackingMode;
    }

    public void setTrackingMode(UserTrackingMode trackingMode) {
        this.trackingMode = trackingMode;
    }
}
