/*
 * When the tracking mode is reported as none, sets the owning PoiSearchFragment's tracking mode to
 * DXUserTrackingModeNone.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.UserTrackingMode;

class TrackingModeNoneListener implements TrackingModeListener {
    private final PoiSearchFragment owner;

    TrackingModeNoneListener(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackingModeNone() {
        owner.setTrackingMode(UserTrackingMode.DXUserTrackingModeNone);
    }
}
