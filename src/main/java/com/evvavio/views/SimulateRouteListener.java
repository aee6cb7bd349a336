/*
 * Reacts to route planning for SimulateNavigationFragment. Only onRouteEnded acts: it starts
 * guidance in mode 2, with a SimulateRouteCallback that reports completion back to the same
 * fragment. Every other event, including failure and cancellation, is ignored.
 */
package com.evvavio.views;

import com.evvavio.core.RouteManager;
import com.evvavio.core.RoutePlanListener;
import com.evvavio.overlay.RouteOverlay;

class SimulateRouteListener implements RoutePlanListener {
    final SimulateNavigationFragment owner;

    SimulateRouteListener(SimulateNavigationFragment owner) {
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
        // Guidance mode 2 here, against mode 1 in NavigationRouteListener, is the only difference
        // between the two listeners' actions.
        RouteManager.getInstance().startGuidance(2, new SimulateRouteCallback(this));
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
