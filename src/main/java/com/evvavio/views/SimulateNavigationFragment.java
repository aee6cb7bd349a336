/*
 * Runs a simulated route. "startSimulate" stores routeState, clears routeFinished and plans a
 * route whose listener starts guidance in mode 2. Completion is recorded in routeFinished and
 * acted on only when the simulation is not paused, so a route that ends while suspended is
 * reported when the simulation resumes. Stopping clears the pause and stops RouteManager.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.Command;
import com.evvavio.api.DXMapApi;
import com.evvavio.core.RouteManager;

public class SimulateNavigationFragment extends RouteFragment {

    protected boolean paused = false;
    protected boolean routeFinished = false;

    @Override
    public void onCommand(Command command) {
        if (command.name.equals("startSimulate")) {
            routeState = (Integer) command.get("routeState");
            this.routeFinished = false;

            RouteManager.getInstance().planRoute(new SimulateRouteListener(this));
        }
    }

    protected void finishSimulationIfDone() {
        // Both flags are needed: e.g. a route that finishes while paused does nothing until
        // onResumeSimulation clears paused and calls this method again.
        if (!this.paused && this.routeFinished) {
            DXMapApi.getInstance().HandleMapRouteFinished();
            if ((routeState & 2) != 0) {
                finishRoute();
            }
        }
    }

    @Override
    protected void onSuspend() {
        this.paused = true;
    }

    @Override
    protected void onStopSimulation() {
        this.paused = false;

        RouteManager.getInstance().stop();
    }

    @Override
    protected void onResumeSimulation() {
        this.paused = false;

        finishSimulationIfDone();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
