// Stand-in for the indoor navigation SDK's com.evvavio.core.RoutePlanListener: route planning events
// (onRouteEnded: planning is done and the route can be followed).
package com.evvavio.core;

import com.evvavio.overlay.RouteOverlay;

public interface RoutePlanListener {
    void onRouteMessage(String message);

    void onRouteCreated(RouteOverlay route, int index);

    void onRouteRefresh(RouteOverlay route, int index);

    void onRouteEnded(RouteOverlay route, int index);

    void onRouteChanged(RouteOverlay route, int index);

    void onRouteFailed(RouteOverlay route, int index);

    void onRouteCancelled(RouteOverlay route, int index);
}
