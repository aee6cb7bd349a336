/*
 * Wraps the system LocationManager for live updates and last-known fixes. addLocationListener
 * first removes any earlier registration and keeps the new wrapper in one static field, so only
 * one caller gets updates at a time and unRegisterListener can find it. getBestLocation tries the
 * best enabled provider, then every enabled one. A null context gives no work or null, and
 * permission errors are logged rather than thrown.
 */
package com.fendator.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The system's location service: one listener at a time.
 */
public class MyLocation {

    public interface ILocationListener {
        void onSuccessLocation(Location location);
    }

    /**
     * The one registered wrapper, shared by register and unregister; null while nothing is
     * registered.
     */
    private static LocationListener listener;

    @SuppressLint("MissingPermission")
    public static void addLocationListener(Context context, String provider, final ILocationListener locationListener) {
        // Removing the old wrapper first keeps it from being overwritten in the static field while
        // still registered.
        unRegisterListener(context);
        LocationManager manager = manager(context);
        if (manager == null) return;
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationListener.onSuccessLocation(location);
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
        try {
            // Asks for updates at least 1000 ms apart with a 0 m distance threshold, so a device
            // that doesn't move is still reported.
            manager.requestLocationUpdates(provider, 1000, 0, listener);
        } catch (SecurityException | IllegalArgumentException e) {
            MyLog.e("MyLocation", e);
        }
    }

    public static void unRegisterListener(Context context) {
        LocationManager manager = manager(context);
        if (manager != null && listener != null) manager.removeUpdates(listener);
        // Cleared even when there is no manager, so a later register starts from nothing.
        listener = null;
    }

    /**
     * The last known location of the best provider for criteria, else of any provider, else null.
     */
    @SuppressLint("MissingPermission")
    public static Location getBestLocation(Context context, Criteria criteria) {
        LocationManager manager = manager(context);
        if (manager == null) return null;
        try {
            // Passing true limits the choice to enabled providers; it can return null, in which
            // case the loop below decides.
            String best = manager.getBestProvider(criteria, true);
            Location location = best == null ? null : manager.getLastKnownLocation(best);
            if (location != null) return location;
            for (String provider : manager.getProviders(true)) {
                location = manager.getLastKnownLocation(provider);
                if (location != null) return location;
            }
        } catch (SecurityException e) {
            MyLog.e("MyLocation", e);
        }
        return null;
    }

    private static LocationManager manager(Context context) {
        return context == null ? null : (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
