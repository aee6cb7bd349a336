/*
 * Handles a marker tap on the search map by moving the camera to that marker and highlighting it,
 * together with its list row, in the owning PoiSearchFragment.
 */
package com.evvavio.views;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    private final PoiSearchFragment owner;

    MarkerClickListener(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        owner.mapController.moveTo(marker.getPosition().longitude, marker.getPosition().latitude, true, null);

        owner.highlightMarker(marker);

        // Returning true marks the click as consumed, so the map's default marker handling does
        // not run.
        return true;
    }
}
