package com.evvavio.views;

/**
 * Told when the user moves the map by hand, so the map stops following the position.
 */
public interface TrackingModeListener {
    void onTrackingModeNone();
}
