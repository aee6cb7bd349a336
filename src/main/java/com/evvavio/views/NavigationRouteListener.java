/*
 * Reacts to route planning for NavigationFragment. Only onRouteEnded acts: it starts guidance in
 * mode 1, with a NavigationRouteCallback that reports completion back to the same fragment. Every
 * other planning event, including failure and cancellation, is ignored, so guidance never starts
 * for those events.
 */
package com.evvavio.views;

import com.evvavio.core.RouteManager;
import com.evvavio.core.RoutePlanListener;
import com.evvavio.overlay.RouteOverlay;

class NavigationRouteListener implements RoutePlanListener {
    final NavigationFragment owner;

    NavigationRouteListener(NavigationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRouteMessage(String message) {

    }

    @Override
    public void onRouteCreated(RouteOverlay route, int index) {

    }

    @Override
    public void onRouteRefresh(RouteOverlay route, int index) {

    }

    @Override
    public void onRouteEnded(RouteOverlay route, int index) {
        // Guidance starts only after planning has ended, and the callback reaches the fragment
        // through this listener's owner field.
        RouteManager.getInstance().startGuidance(1, new NavigationRouteCallback(this));

    }

    @Override
    public void onRouteChanged(RouteOverlay route, int index) {

    }

    @Override
    public void onRouteFailed(RouteOverlay route, int index) {

    }

    @Override
    public void onRouteCancelled(RouteOverlay route, int index) {

    }
}
