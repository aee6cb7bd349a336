// Stand-in for the indoor navigation SDK's positioning engine (com.velsanix.navigation.location.engine): the
// real one fixes the position from Bluetooth beacons with native code. This one takes the device's own
// location fixes (LocationManager, GPS provider) for the building named by setGeoName and hands each to the
// callback as a PositionResult (floor from the fix's extra "floor", else 0).
package com.velsanix.navigation.location.engine;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velsanix.navigation.location.common.PositionCallback;
import com.velsanix.navigation.location.common.PositionResult;

public class LocationEngine {
    private static LocationEngine instance;
    private Context context;
    private PositionCallback callback;
    private String geoName = "";
    private LocationManager locationManager;
    private boolean locating;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (callback == null) {
                return;
            }
            PositionResult result = new PositionResult(location.getLongitude(), location.getLatitude(),
                    location.getExtras() == null ? 0 : location.getExtras().getInt("floor", 0));
            result.accuracy = location.getAccuracy();
            callback.onPositionResult(result);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (callback != null) {
                callback.onStatusChanged(1);
            }
        }
    };

    public static synchronized LocationEngine getInstance() {
        if (instance == null) {
            instance = new LocationEngine();
        }
        return instance;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getGeoName() {
        return geoName;
    }

    public void init(Context context, Handler handler, PositionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocating() {
        if (locationManager == null || callback == null) {
            return;
        }
        if (locating) {
            locationManager.removeUpdates(fixListener);
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, fixListener,
                    Looper.getMainLooper());
            locating = true;
            callback.onStatusChanged(0);
        } catch (RuntimeException e) {
            locating = false;
            callback.onStatusChanged(2);
        }
    }

    public void stopLocating() {
        if (locationManager != null && locating) {
            locationManager.removeUpdates(fixListener);
        }
        locating = false;
    }

    public void destroy() {
        stopLocating();
        callback = null;
        context = null;
    }

    public boolean isLocating() {
        return locating;
    }
}
