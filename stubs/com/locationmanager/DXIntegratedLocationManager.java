// Stand-in for the indoor navigation SDK's com.locationmanager.DXIntegratedLocationManager: joins the indoor
// fixes (the repo's BluetoothLocator over the positioning engine) and outdoor fixes (the device's network
// provider, hooked up by DXAMapExtension.createAMapLocation) into one current position, and tells its
// observers of each indoor fix.
package com.locationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.velsanix.app.AppContext;
import com.velsanix.bluetooth.BluetoothLocator;
import com.velsanix.bluetooth.IndoorStartListener;
import com.velsanix.foundation.utils.GeoPoint;
import com.velsanix.foundation.utils.IndoorLocationHolder;
import com.velsanix.navigation.location.common.PositionResult;

import java.util.ArrayList;
import java.util.List;

public class DXIntegratedLocationManager implements IndoorLocationListener, IndoorStartListener {
    private static DXIntegratedLocationManager instance;
    /** The current position, indoor or outdoor, whichever came last. */
    public Location mLocationResult = new Location("integrated");
    private final List<IndoorLocationListener> observers = new ArrayList<IndoorLocationListener>();
    private IndoorStartListener startListener;
    private LocationManager outdoorManager;
    private int indoorStartResult = -1;

    private final LocationListener outdoorListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocationResult = new Location(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized DXIntegratedLocationManager getInstance() {
        if (instance == null) {
            instance = new DXIntegratedLocationManager();
        }
        return instance;
    }

    /** Where to stand until the first fix comes (the building's centre). */
    public void setInitialPosition(double lon, double lat) {
        mLocationResult = new Location("integrated");
        mLocationResult.setLongitude(lon);
        mLocationResult.setLatitude(lat);
        IndoorLocationHolder.getInstance().position = new GeoPoint(lon, lat);
    }

    public void addIndoorLocationListener(IndoorLocationListener l) {
        if (!observers.contains(l)) {
            observers.add(l);
        }
    }

    public void removeIndoorLocationListener(IndoorLocationListener l) {
        observers.remove(l);
    }

    public void setIndoorStartListener(IndoorStartListener l) {
        this.startListener = l;
    }

    /** Starts indoor positioning for the building through the Bluetooth locator. */
    public void startIndoorLocation(String bdid) {
        indoorStartResult = -1;
        BluetoothLocator.getInstance().init(this, this);
        BluetoothLocator.getInstance().startLocating(bdid);
    }

    public void startOutdoorLocation(String provider) {
        Context context = AppContext.getContext();
        outdoorManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            outdoorManager.requestLocationUpdates(provider, 2000, 0, outdoorListener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            outdoorManager = null;
        }
    }

    public int getIndoorStartResult() {
        return indoorStartResult;
    }

    public void stop() {
        if (outdoorManager != null) {
            outdoorManager.removeUpdates(outdoorListener);
            outdoorManager = null;
        }
        BluetoothLocator.getInstance().release();
        observers.clear();
    }

    @Override
    public void onIndoorLocationStart(int resultCode) {
        indoorStartResult = resultCode;
        if (startListener != null) {
            startListener.onIndoorLocationStart(resultCode);
        }
    }

    @Override
    public void onIndoorLocationUpdate(PositionResult result) {
        Location l = new Location("indoor");
        l.setLongitude(result.x);
        l.setLatitude(result.y);
        mLocationResult = l;
        IndoorLocationHolder.getInstance().position = new GeoPoint(result.x, result.y);
        IndoorLocationHolder.getInstance().floorId = "F" + (int) result.z;
        for (IndoorLocationListener o : new ArrayList<IndoorLocationListener>(observers)) {
            o.onIndoorLocationUpdate(result);
        }
    }
}
