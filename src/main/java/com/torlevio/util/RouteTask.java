package com.torlevio.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the start and end of the route the user is planning (one per app) and tells its listeners
 * when a search is asked for with both ends known.
 */
public class RouteTask {
    private static RouteTask sRouteTask;

    public interface OnRouteCalculateListener {
        void onRouteCalculate(PositionEntity start, PositionEntity end);
    }

    private final Context mContext;
    private PositionEntity mStartPoint;
    private PositionEntity mEndPoint;
    private final List<OnRouteCalculateListener> mListeners = new ArrayList<>();

    private RouteTask(Context context) {
        mContext = context;
    }

    public static RouteTask getInstance(Context context) {
        if (sRouteTask == null) {
            sRouteTask = new RouteTask(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sRouteTask;
    }

    public PositionEntity getStartPoint() {
        return mStartPoint;
    }

    public void setStartPoint(PositionEntity startPoint) {
        mStartPoint = startPoint;
    }

    public PositionEntity getEndPoint() {
        return mEndPoint;
    }

    public void setEndPoint(PositionEntity endPoint) {
        mEndPoint = endPoint;
    }

    public void addRouteCalculateListener(OnRouteCalculateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeRouteCalculateListener(OnRouteCalculateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Does nothing until both ends are set.
     */
    public void search() {
        if (mStartPoint == null || mEndPoint == null) {
            return;
        }
        for (OnRouteCalculateListener listener : new ArrayList<>(mListeners)) {
            listener.onRouteCalculate(mStartPoint, mEndPoint);
        }
    }
}
