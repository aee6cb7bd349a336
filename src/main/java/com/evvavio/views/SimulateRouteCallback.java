/*
 * Records simulated guidance completion on the fragment and lets finishSimulationIfDone decide
 * whether to report it. Both completion variants do the same thing and clear no route.
 */
package com.evvavio.views;

import com.evvavio.core.GuidanceCallback;

class SimulateRouteCallback implements GuidanceCallback {
    final SimulateRouteListener owner;

    SimulateRouteCallback(SimulateRouteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteWithCleanup() {
        owner.owner.routeFinished = true;
        owner.owner.finishSimulationIfDone();
    }

    @Override
    public void onComplete() {
        owner.owner.routeFinished = true;
        owner.owner.finishSimulationIfDone();
    }
}
