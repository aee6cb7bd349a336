/*
 * Drives ParkingActivity and ParkingNavigationActivity against ParkingServer, which answers set
 * paths, records requests and supplies a location fix. openMap sets the nearby answer, the city in
 * BaseFragment.mCityCity and the fix before the activity is built. Helpers find a marker by title,
 * count titled markers and tap a marker by projecting it to screen points. The tests cover loading
 * markers and reloading after a drag, the marker card and its two navigation choices, a searched
 * place moving the map, an unserved city, and in-app guidance running to arrival.
 */
package com.torlevio;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.fendator.base.base.BaseFragment;
import com.torlevio.act.ParkingNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parking map: a fix loads the parking around it as markers, a marker shows its card, "go"
 * opens the in-app navigation or the AMap app; a city not served is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingActivityTest {
    /**
     * Single-quoted JSON with two parkings, read by the assertions below as flag1 = distance in
     * metres, flag2 = longitude, flag3 = latitude. p1 with standard 0 shows as free, p2 with
     * standard 1 and price 5 as 5 per hour, and p2's flag3 39.898 becomes the navigation end
     * latitude.
     */
    private static final String NEARBY = "{'status':0,'data':["
            + "{'pid':'p1','address':'西单停车场','flag1':'850','flag2':'116.401','flag3':'39.901','standard':0,'price':'0'},"
            + "{'pid':'p2','address':'复兴门停车场','flag1':'1200','flag2':'116.398','flag3':'39.898','standard':1,'price':'5'}]}";
    /**
     * Each test assigns the server before building an activity, and tearDown closes it.
     */
    private ParkingServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private ParkingActivity openMap(String city) throws Exception {
        server = new ParkingServer().answer("open/findplist", NEARBY);
        // The city is set before the build, since it decides whether the city is served; 乌鲁木齐市
        // below is not.
        BaseFragment.mCityCity = city;
        ParkingServer.fix(39.9, 116.4);
        return Robolectric.buildActivity(ParkingActivity.class).setup().get();
    }

    private static Marker marker(AMap map, String title) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        // Failing here names the missing title, instead of leaving a null marker to fail later.
        throw new AssertionError("no marker " + title);
    }

    private static int parkingMarkers(AMap map) {
        int n = 0;
        for (Marker m : map.getMapScreenMarkers()) {
            // Only titled markers count, so 2 means both NEARBY parkings are on the map.
            n += m.getTitle() != null ? 1 : 0;
        }
        return n;
    }

    private static void tap(MapView view, Marker marker) {
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // A down and up 50 ms apart, landing 8 px above the marker's projected point, followed by
        // an idle so click handlers run before the caller looks at the card.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 8, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 8, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixLoadsMarkersAndTheCardLeadsToNavigation() throws Exception {
        ParkingActivity activity = openMap("北京市");
        final MapView mapView = activity.findViewById(R.id.map);
        final AMap map = mapView.getMap();
        // The first findplist request carries the fix as "longitude latitude" in movelal: 39.9 and
        // 116.4 give "116.4 39.9".
        ParkingServer.waitFor(() -> parkingMarkers(map) == 2);
        assertEquals("116.4 39.9", server.requests("open/findplist").get(0).getRequestUrl().queryParameter("movelal"));
        long t = SystemClock.uptimeMillis();
        // A 40 px drag to the left moves the map and triggers a second findplist. currlal keeps
        // the fix, and movelal holds the new centre, still starting 116.40.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 200, 0));
        // Still 2 after the reload, so the markers are replaced rather than added.
        ParkingServer.waitFor(() -> server.requests("open/findplist").size() == 2 && parkingMarkers(map) == 2);
        assertEquals("116.4 39.9", server.requests("open/findplist").get(1).getRequestUrl().queryParameter("currlal"));
        assertTrue(server.requests("open/findplist").get(1).getRequestUrl().queryParameter("movelal").startsWith("116.40"));

        // Markers are titled by list index. Tapping "0" (p1) gives 850 m shown in metres and free
        // for standard 0. Tapping "1" (p2) shows 1200 m as 1.2 km and 5 per hour for standard 1.
        tap(mapView, marker(map, "0"));
        TextView title = mapView.findViewById(R.id.view_texttitle);
        assertEquals("距您850米  价格：免费", title.getText().toString());
        tap(mapView, marker(map, "1"));
        title = mapView.findViewById(R.id.view_texttitle);
        assertEquals("复兴门停车场", ((TextView) mapView.findViewById(R.id.view_textname)).getText().toString());
        assertEquals("距您1.2公里  价格：5/小时", title.getText().toString());
        // Tapping markers adds no markers.
        assertEquals(2, parkingMarkers(map));

        // The card opens a sheet. Its navi option starts ParkingNavigationActivity with end set to
        // the selected parking p2's lat/lng.
        mapView.findViewById(R.id.view_linearLayout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.parking_sheet_navi).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingNavigationActivity.class.getName(), navi.getComponent().getClassName());
        NaviLatLng end = navi.getParcelableExtra("end");
        assertEquals(39.898, end.getLatitude(), 1e-9);
        assertEquals(116.398, end.getLongitude(), 1e-9);

        // The AMap option only toasts while com.autonavi.minimap is missing. Once it is installed
        // through the shadow package manager, the same option starts an intent aimed at that
        // package, with lat in its data URI.
        mapView.findViewById(R.id.view_linearLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.parking_sheet_amap).performClick();
        assertEquals("请安装高德", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        mapView.findViewById(R.id.view_linearLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.parking_sheet_amap).performClick();
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", external.getPackage());
        assertEquals("39.898", external.getData().getQueryParameter("lat"));
    }

    @Test
    public void aPlaceSearchedWhenNoParkingIsNearMovesTheMap() throws Exception {
        // An empty nearby list, so no parkings are drawn for the fix.
        server = new ParkingServer().answer("open/findplist", "{'status':0,'data':[]}");
        BaseFragment.mCityCity = "北京市";
        ParkingServer.fix(39.9, 116.4);
        ParkingActivity activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        // Waits until the latest dialog has closed before using the screen.
        ParkingServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.imageView).performClick();
        Intent picked = new Intent().putExtra("latLonPoint", new LatLonPoint(39.91, 116.41));
        // The search screen started by imageView is answered with result code 2 and a LatLonPoint,
        // and the camera must move to its latitude 39.91.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 2, picked);
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        assertEquals(39.91, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void aCityNotServedIsTold() throws Exception {
        // 乌鲁木齐市 is not served, so the map shows the not-yet-open toast.
        openMap("乌鲁木齐市");
        assertEquals("该城市暂未开通优惠停车服务！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inAppNavigationGuidesToTheParking() throws Exception {
        // A server with no answers set; the navigation below is only checked through its toasts.
        server = new ParkingServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingNavigationActivity.class);
        intent.putExtra("start", new NaviLatLng(39.9, 116.4));
        intent.putExtra("end", new NaviLatLng(39.901, 116.401));
        intent.putExtra("type", 1);
        Robolectric.buildActivity(ParkingNavigationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after setup the guidance has shown no toast.
        assertTrue(ShadowToast.getTextOfLatestToast() == null);
        // Advancing the main looper 30 s lets the guidance run until the arrival toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("已到达目的地", ShadowToast.getTextOfLatestToast());
    }
}
