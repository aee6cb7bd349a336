package com.torlevio.util;

import android.content.Context;

/**
 * Holds the start of the route the user is planning (one per app). A route is searched only once
 * an end is known; no screen sets one yet.
 */
public class RouteTask {
    private static RouteTask sRouteTask;

    private PositionEntity mStartPoint;
    private PositionEntity mEndPoint;

    public static RouteTask getInstance(Context context) {
        if (sRouteTask == null) {
            sRouteTask = new RouteTask();
        }
        return sRouteTask;
    }

    public void setStartPoint(PositionEntity startPoint) {
        mStartPoint = startPoint;
    }

    /**
     * Does nothing until both ends are known.
     */
    public void search() {
        if (mStartPoint == null || mEndPoint == null) {
            return;
        }
    }
}
