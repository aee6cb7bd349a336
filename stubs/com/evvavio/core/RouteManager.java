// Stand-in for the indoor navigation SDK's routing and guidance engine (com.evvavio.core.RouteManager). The
// real engine routes along the building's corridors with native code; this one plans a straight route from
// the current position to the target, draws it, and guides: mode 1 follows the indoor fixes until one is
// within ARRIVAL_DISTANCE of the target; mode 2 (simulation) walks the route in steps of SIM_STEP_METRES, one
// a second. Prompts go to the speech controller (as AMap navigation callbacks when it takes them).
package com.evvavio.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNaviListener;
import com.evvavio.api.DXMapApi;
import com.evvavio.overlay.RouteOverlay;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.IndoorLocationListener;
import com.velsanix.foundation.utils.GeoPoint;
import com.velsanix.foundation.utils.IndoorLocationHolder;
import com.velsanix.map.MapController;
import com.velsanix.map.interfaces.SpeechController;
import com.velsanix.map.interfaces.UserTrackingMode;
import com.velsanix.navigation.location.common.PositionResult;

import java.util.ArrayList;
import java.util.List;

public class RouteManager implements IndoorLocationListener {
    public static final float ARRIVAL_DISTANCE = 10f;
    public static final float SIM_STEP_METRES = 5f;
    public static final int SIM_MAX_STEPS = 60;
    public static final long SIM_STEP_MS = 1000;
    private static RouteManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GeoPoint target;
    private String targetName = "";
    private String targetFloorId = "";
    private RouteOverlay route;
    private GuidanceCallback guidance;
    private int guidanceMode;
    private SpeechController speechController;
    private List<GeoPoint> simPath;
    private int simIndex;

    private final Runnable simStep = new Runnable() {
        @Override
        public void run() {
            if (simPath == null) {
                return;
            }
            simIndex++;
            GeoPoint p = simPath.get(simIndex);
            IndoorLocationHolder.getInstance().position = p;
            follow(p);
            if (simIndex >= simPath.size() - 1) {
                arrive();
            } else {
                handler.postDelayed(this, SIM_STEP_MS);
            }
        }
    };

    public static synchronized RouteManager getInstance() {
        if (instance == null) {
            instance = new RouteManager();
        }
        return instance;
    }

    public void setSpeechController(SpeechController speechController) {
        this.speechController = speechController;
    }

    public void setTarget(GeoPoint target, String name, String floorId) {
        this.target = target;
        this.targetName = name == null ? "" : name;
        this.targetFloorId = floorId == null ? "" : floorId;
    }

    public GeoPoint getTarget() {
        return target;
    }

    public String getTargetName() {
        return targetName;
    }

    public RouteOverlay getRoute() {
        return route;
    }

    public boolean isGuiding() {
        return guidance != null;
    }

    private GeoPoint currentPosition() {
        GeoPoint p = IndoorLocationHolder.getInstance().position;
        if (p != null) {
            return p;
        }
        android.location.Location l = DXIntegratedLocationManager.getInstance().mLocationResult;
        return new GeoPoint(l.getLongitude(), l.getLatitude());
    }

    public void planRoute(final RoutePlanListener listener) {
        final GeoPoint start = currentPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    listener.onRouteMessage("没有设置目的地");
                    listener.onRouteFailed(null, 0);
                    return;
                }
                clearRoute();
                List<GeoPoint> points = new ArrayList<GeoPoint>();
                points.add(start);
                points.add(target);
                route = new RouteOverlay(points);
                MapController mc = DXMapApi.getInstance().getMapController();
                if (mc != null) {
                    route.addToMap(mc.getMap());
                }
                listener.onRouteCreated(route, 0);
                listener.onRouteEnded(route, 0);
            }
        });
    }

    public void clearRoute() {
        if (route != null) {
            route.removeFromMap();
        }
    }

    public void startGuidance(int mode, GuidanceCallback callback) {
        stopGuidance();
        if (route == null) {
            return;
        }
        guidance = callback;
        guidanceMode = mode;
        speak("开始导航，前往" + targetName + "，全程" + (int) route.getDistance() + "米");
        if (mode == 2) {
            GeoPoint a = route.getPoints().get(0);
            GeoPoint b = route.getPoints().get(route.getPoints().size() - 1);
            int steps = (int) Math.ceil(route.getDistance() / SIM_STEP_METRES);
            steps = Math.max(1, Math.min(SIM_MAX_STEPS, steps));
            simPath = new ArrayList<GeoPoint>();
            for (int i = 0; i <= steps; i++) {
                double t = (double) i / steps;
                simPath.add(new GeoPoint(a.longitude + (b.longitude - a.longitude) * t,
                        a.latitude + (b.latitude - a.latitude) * t));
            }
            simIndex = 0;
            handler.postDelayed(simStep, SIM_STEP_MS);
        } else {
            DXIntegratedLocationManager.getInstance().addIndoorLocationListener(this);
        }
    }

    @Override
    public void onIndoorLocationUpdate(PositionResult result) {
        if (guidance == null || guidanceMode == 2) {
            return;
        }
        GeoPoint p = new GeoPoint(result.x, result.y);
        follow(p);
        if (p.distanceTo(target) <= ARRIVAL_DISTANCE) {
            arrive();
        }
    }

    private void follow(GeoPoint p) {
        MapController mc = DXMapApi.getInstance().getMapController();
        if (mc != null && mc.getTrackingMode() != UserTrackingMode.DXUserTrackingModeNone) {
            mc.moveTo(p.longitude, p.latitude, false, null);
        }
    }

    private void arrive() {
        GuidanceCallback callback = guidance;
        int mode = guidanceMode;
        speak("到达目的地" + targetName + "附近，本次导航结束");
        if (speechController instanceof AMapNaviListener) {
            if (mode == 2) {
                ((AMapNaviListener) speechController).onEndEmulatorNavi();
            } else {
                ((AMapNaviListener) speechController).onArriveDestination();
            }
        }
        stopGuidance();
        if (callback != null) {
            if (mode == 2) {
                callback.onComplete();
            } else {
                callback.onCompleteWithCleanup();
            }
        }
    }

    private void speak(String text) {
        if (speechController instanceof AMapNaviListener) {
            ((AMapNaviListener) speechController).onGetNavigationText(text);
        } else if (speechController != null) {
            speechController.startSpeaking(text);
        }
    }

    private void stopGuidance() {
        handler.removeCallbacks(simStep);
        simPath = null;
        guidance = null;
        DXIntegratedLocationManager.getInstance().removeIndoorLocationListener(this);
    }

    /** Ends any guidance and takes the route off the map. */
    public void stop() {
        stopGuidance();
        clearRoute();
        route = null;
    }
}
