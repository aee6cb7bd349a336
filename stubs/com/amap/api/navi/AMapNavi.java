// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNavi): the navigation engine. A drive or walk route is the
// straight legs from start through the way points to the end (length by the haversine formula, 40 km/h driving and
// 5 km/h walking); calculation results and guidance events reach the listeners on the main thread. The emulator moves
// along the route once a second at the emulator speed; GPS guidance follows the device's last known fix (Android's
// LocationManager) once a second; both announce the distance left and the arrival.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int DRIVING_DEFAULT = 0;
    private static final double ARRIVED_METRES = 20;
    private static AMapNavi sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<AMapNaviView> views = new ArrayList<>();
    private List<NaviLatLng> route;
    private double metresPerSecondPlanned;
    private int emulatorSpeedKmh = 60;
    private int naviType;
    private double travelled;
    private int routeId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi(context);
        }
        return sInstance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    void addView(AMapNaviView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    void removeView(AMapNaviView view) {
        views.remove(view);
    }

    public void setEmulatorNaviSpeed(int kmh) {
        emulatorSpeedKmh = kmh;
    }

    /**
     * The strategy argument is ignored here, whereas the SDK chooses among road routes by it, for
     * example to avoid congestion.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) {
            points.add(from.get(0));
        }
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        if (to != null && !to.isEmpty()) {
            points.add(to.get(to.size() - 1));
        }
        return calculate(from != null && !from.isEmpty() && to != null && !to.isEmpty() ? points : null, 40 / 3.6);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return calculate(from != null && to != null ? points : null, 5 / 3.6);
    }

    private boolean calculate(final List<NaviLatLng> points, double metresPerSecond) {
        stopNavi();
        route = points;
        metresPerSecondPlanned = metresPerSecond;
        final int id = ++routeId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (points == null) {
                        l.onCalculateRouteFailure(2);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(2, null, "start or end missing"));
                    } else {
                        l.onCalculateRouteSuccess(new int[]{id});
                        l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, new int[]{id}, ""));
                    }
                }
            }
        });
        return true;
    }

    /** Metres of the calculated route, 0 before one is calculated. */
    public int getRouteLength() {
        return route == null ? 0 : (int) Math.round(length(route));
    }

    public boolean startNavi(int type) {
        if (route == null) {
            return false;
        }
        naviType = type;
        travelled = 0;
        handler.removeCallbacks(tick);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
            l.onGetNavigationText("开始导航，全程" + getRouteLength() + "米");
        }
        report(route.get(0), length(route));
        handler.postDelayed(tick, 1000);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(tick);
        naviType = 0;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        views.clear();
        route = null;
        sInstance = null;
    }

    /**
     * GPS guidance here only measures the straight distance from the fix to the end point and
     * never re-plans when the fix leaves the route, while the SDK recalculates and calls
     * onReCalculateRouteForYaw.
     */
    private void step() {
        if (route == null || naviType == 0) {
            return;
        }
        double total = length(route);
        NaviLatLng at;
        double left;
        if (naviType == NaviType.EMULATOR) {
            travelled = Math.min(total, travelled + emulatorSpeedKmh / 3.6);
            at = pointAt(travelled);
            left = total - travelled;
        } else {
            Location fix = lastFix();
            if (fix == null) {
                handler.postDelayed(tick, 1000);
                return;
            }
            at = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
            left = distance(at, route.get(route.size() - 1));
        }
        // For GPS guidance the speed reported here is 0, whereas the SDK reports the speed of the
        // fix.
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onLocationChange(new AMapNaviLocation(at, naviType == NaviType.EMULATOR ? emulatorSpeedKmh : 0, System.currentTimeMillis()));
        }
        report(at, left);
        // Only the end point is checked, so passing a way point calls no onArrivedWayPoint here,
        // unlike the SDK.
        if (left <= ARRIVED_METRES) {
            int type = naviType;
            naviType = 0;
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onGetNavigationText("到达目的地");
                l.onArriveDestination();
                if (type == NaviType.EMULATOR) {
                    l.onEndEmulatorNavi();
                }
            }
            for (AMapNaviView v : new ArrayList<>(views)) {
                v.showArrived();
            }
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    private void report(NaviLatLng at, double left) {
        double speed = naviType == NaviType.EMULATOR ? emulatorSpeedKmh / 3.6 : metresPerSecondPlanned;
        NaviInfo info = new NaviInfo((int) Math.round(left), (int) Math.round(left / speed), at);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onNaviInfoUpdate(info);
        }
        for (AMapNaviView v : new ArrayList<>(views)) {
            v.showProgress(info);
        }
    }

    private Location lastFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (RuntimeException ignored) {
                    // provider missing or permission refused
                }
            }
        }
        return best;
    }

    private NaviLatLng pointAt(double metres) {
        double done = 0;
        for (int i = 1; i < route.size(); i++) {
            NaviLatLng a = route.get(i - 1), b = route.get(i);
            double leg = distance(a, b);
            if (done + leg >= metres && leg > 0) {
                double f = (metres - done) / leg;
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
            done += leg;
        }
        return route.get(route.size() - 1);
    }

    private static double length(List<NaviLatLng> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            sum += distance(points.get(i - 1), points.get(i));
        }
        return sum;
    }

    static double distance(NaviLatLng a, NaviLatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
