/*
 * Receives guidance completion for real navigation and tells DXMapApi the route has finished.
 * onCompleteWithCleanup also clears the drawn route first. Both paths call finishRoute on the
 * fragment only when bit value 2 of routeState is set.
 */
package com.evvavio.views;

import com.evvavio.api.DXMapApi;
import com.evvavio.core.GuidanceCallback;

class NavigationRouteCallback implements GuidanceCallback {
    final NavigationRouteListener owner;

    NavigationRouteCallback(NavigationRouteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteWithCleanup() {
        this.owner.owner.clearRoute();
        DXMapApi.getInstance().HandleMapRouteFinished();
        // Tests bit value 2 of routeState: e.g. routeState 3 finishes the route, while routeState
        // 1 does not.
        if ((owner.owner.routeState & 2) != 0) {
            owner.owner.finishRoute();
        }
    }

    @Override
    public void onComplete() {
        DXMapApi.getInstance().HandleMapRouteFinished();
        if ((owner.owner.routeState & 2) != 0) {
            owner.owner.finishRoute();
        }
    }
}
