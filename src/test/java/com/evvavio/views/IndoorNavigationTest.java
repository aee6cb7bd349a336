/*
 * Drives the indoor-map activity the way a user would, under Robolectric, with its fragment pages,
 * dialogs, toasts and GPS fixes observed through shadows. Before each test, setUp clears the
 * static click-guard times, starts a local MockWebServer that gives every request the same
 * 600-byte body, and puts its address in the app.server property. It also grants the location,
 * storage and Bluetooth permissions and switches Bluetooth on. Every test launches the activity
 * through start, which keeps the controller so tearDown can close it. The helpers read only
 * visible text views of the root fragment's top page, so each assertion matches what a user could
 * see.
 */
package com.evvavio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evvavio.api.DXRootFragment;
import com.evvavio.api.DXSearchPageFragment;
import com.evvavio.api.EvvaVio;
import com.torsanix.activity.StratCityActivity;
import com.travel.common.activity.MainActivityGPS_DC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class IndoorNavigationTest {
    /**
     * A fresh server is started in setUp and shut down in tearDown, so request counts only cover
     * the current test.
     */
    private MockWebServer server;
    /**
     * Set only by start; it stays null if a test never launches the main activity, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivityGPS_DC> controller;

    @Before
    public void setUp() throws Exception {
        // the click guards keep the last click of an earlier test, whose clock ran further
        for (Class<?> guard : new Class<?>[]{com.evvavio.utlis.ViewHelper.class, com.evvavio.api.EvvaVio.class}) {
            // getDeclaredField throws NoSuchFieldException if a guard class lacks this field, so
            // setUp fails before any test runs; setLong with a null target works only because the
            // field is static.
            java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        server = new MockWebServer();
        // One answer serves every path, so tests can only check which requests were made, not
        // receive different replies per request.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(new byte[600]));
            }
        });
        server.start();
        // The port is picked by start(), so the property can only be built after the server has
        // started.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so every test begins with these permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        // Bluetooth is on by default; the Bluetooth tests switch it off again before calling
        // start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Closes the activity in lifecycle order; this runs only when a test reached start.
            controller.pause().stop().destroy();
        }
        // Clearing the property and shutting the server down keep this test's address and port out
        // of the next test.
        System.clearProperty("app.server");
        server.shutdown();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock; tests that need
        // delayed work use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivityGPS_DC start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idle then runs
        // whatever those steps posted.
        controller = Robolectric.buildActivity(MainActivityGPS_DC.class, intent).setup();
        idle();
        return controller.get();
    }

    private static DXRootFragment root() {
        // The cast assumes the root fragment is a DXRootFragment; any other type fails with
        // ClassCastException.
        return (DXRootFragment) EvvaVio.getInstance().getRootFragment();
    }

    private static void collect(View v, List<TextView> out) {
        // A view that is GONE or INVISIBLE is skipped along with its whole subtree, so hidden text
        // can never be found or listed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so input fields and buttons are collected too.
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            // Children are walked depth-first in order, so find returns the first match in that
            // order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        List<TextView> views = new ArrayList<TextView>();
        collect(v, views);
        for (TextView t : views) {
            out.add(t.getText().toString());
        }
        return out;
    }

    private static TextView find(View v, String text) {
        List<TextView> views = new ArrayList<TextView>();
        collect(v, views);
        for (TextView t : views) {
            // Shown text matches by substring but a hint must match exactly; for example, find(v,
            // "全程") accepts any visible label containing those characters, and the first one in
            // traversal order wins.
            if (t.getText().toString().contains(text) || (t.getHint() != null && t.getHint().toString().equals(text))) {
                return t;
            }
        }
        // The message lists every visible text under v, so a failure shows what the screen held
        // instead.
        throw new AssertionError("no view shows " + text + " in " + texts(v));
    }

    private static View top() {
        return root().getTopPage().getView();
    }

    /** From the main page, as a user: search bar, keyword, search. */
    private static PoiSearchFragment search(String keyword) {
        // No idle follows the click, so the cast below expects the click itself to have pushed the
        // search page.
        find(top(), "请输入要查询目的地").performClick();
        DXSearchPageFragment page = (DXSearchPageFragment) root().getTopPage();
        page.getKeywordView().setText(keyword);
        find(page.getView(), "搜索").performClick();
        // Runs the posted work of the search click so that the results page is on top before the
        // cast.
        idle();
        return (PoiSearchFragment) root().getTopPage();
    }

    private static void goTo(PoiSearchFragment results, int index) {
        // With a null convertView the adapter builds a new row, not one attached to the list, and
        // its button is clicked directly.
        View row = results.resultList.getAdapter().getView(index, null, results.resultList);
        find(row, "到这去").performClick();
        idle();
    }

    @Test
    public void cityListStationOpensItsIndoorMap() {
        StratCityActivity cities = Robolectric.buildActivity(StratCityActivity.class).setup().get();
        GridView grid = cities.findViewById(com.torsanix.R.id.start_name);
        // Clicks the first grid cell and passes that cell's own view, as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(cities).getNextStartedActivity();
        assertEquals(MainActivityGPS_DC.class.getName(), next.getComponent().getClassName());
        // Launches the main activity with the exact intent the city list built, extras included.
        start(next);
        assertTrue(root().getTopPage() instanceof PoiFragment);
        // The list of visible texts serves as the failure message, so a miss shows what the page
        // displayed.
        assertTrue(texts(top()).toString(), texts(top()).contains("北京南站"));
    }

    @Test
    public void withoutStationTheUserChoosesTheBuilding() {
        // Without a strBDID extra the test expects a chooser with 8 entries, and item 1 to open
        // the page labelled 北京西站.
        start(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(8, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        idle();
        assertTrue(texts(top()).toString(), texts(top()).contains("北京西站"));
    }

    @Test
    public void cancellingTheBuildingChoiceCloses() {
        MainActivityGPS_DC activity = start(new Intent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showPoisListsResultsAndMarkers() {
        // With a strBDID extra the tests go straight to the search bar without handling any
        // chooser.
        start(new Intent().putExtra("strBDID", "B000A11DAN"));
        PoiSearchFragment results = search("检票口");
        assertEquals(2, results.resultList.getResults().size());
        // Markers are read from the results page's map and must match the two results, with the
        // first result preselected.
        assertEquals(2, results.map.getMapScreenMarkers().size());
        assertEquals(0, results.resultList.getSelectedIndex());
        assertEquals("检票口", results.searchView.getKeyword());
    }

    @Test
    public void takeToThereNavigatesToArrivalThenAutoFinishes() {
        MainActivityGPS_DC activity = start(new Intent().putExtra("strBDID", "B000A11DAN"));
        PoiSearchFragment results = search("检票口A1");
        goTo(results, 0);
        assertTrue(root().getTopPage() instanceof RoutePlanFragment);
        find(top(), "全程");
        // results.map is read after the route page has taken over, so the test expects the route
        // to be drawn on the same map object.
        assertEquals(1, results.map.getPolylines().size());

        find(top(), "开始导航").performClick();
        idle();
        assertTrue(root().getTopPage() instanceof NavigationFragment);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.3781);
        fix.setLatitude(39.8649);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered with the shadow location
        // manager, and idle then runs the work this fix posted.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertTrue(root().getTopPage() instanceof AutoFinishFragment);
        find(top(), "已到达检票口A1附近");
        // Arrival is expected to remove the route line from the same map.
        assertEquals(0, results.map.getPolylines().size());

        // Moves the paused clock 10 seconds, so the arrival page's delayed task pops the stack
        // back to the single map page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, root().getPageCount());
        assertTrue(root().getTopPage() instanceof PoiFragment);
    }

    @Test
    public void simulatedNavigationRunsToItsEndAndSpeaks() throws Exception {
        start(new Intent().putExtra("strBDID", "B000A11DAN"));
        goTo(search("检票口A1"), 0);
        find(top(), "模拟导航").performClick();
        idle();
        assertTrue(root().getTopPage() instanceof SimulateNavigationFragment);
        // The request returned by AppStartRequests.take must be a speech request carrying appid
        // and text parameters.
        RecordedRequest voice = AppStartRequests.take(server);
        assertTrue(voice.getPath(), voice.getPath().startsWith("/tts?appid=") && voice.getPath().contains("text="));

        // Advances at most 60 simulated seconds, one second per step, and stops early once the
        // arrival page is on top; if it never appears, the find below fails.
        for (int s = 0; s < 60 && !(root().getTopPage() instanceof AutoFinishFragment); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        find(top(), "已到达检票口A1附近");
        // The count covers every request since the server started, so the whole simulated route
        // made exactly one request.
        assertEquals(1, server.getRequestCount());
    }

    /**
     * Same steps as the inline fix in the arrival test: build a GPS fix stamped with the current
     * time, deliver it, then run the posted work.
     */
    private static void fix(Activity activity, double lon, double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    @Test
    public void bluetoothOffLeadsToSettingsThenFixesReachTheMap() {
        // Switched off before start, so the Bluetooth prompt appears as soon as the activity
        // opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivityGPS_DC activity = start(new Intent().putExtra("strBDID", "B000A11DAN"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("打开蓝牙"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button is expected to open the Bluetooth settings screen for a result.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.intent.getAction());

        // Bluetooth is switched back on before the result is delivered, as a user would have done
        // in settings.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // A fix within the building is expected to produce the entry toast for 北京南站.
        fix(activity, 116.3786, 39.8652);
        assertEquals("进入北京南站", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingBluetoothIsReported() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        start(new Intent().putExtra("strBDID", "B000A11DAN"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("蓝牙未打开，无法使用室内定位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausedSimulationFinishesOnlyWhenResumed() {
        start(new Intent().putExtra("strBDID", "B000A11DAN"));
        goTo(search("检票口A1"), 0);
        find(top(), "模拟导航").performClick();
        idle();
        find(top(), "暂停").performClick();
        // Sixty-one seconds is more than the 60-second limit the full simulated route is given
        // above, yet the paused simulation must still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(root().getTopPage() instanceof SimulateNavigationFragment);
        find(top(), "继续").performClick();
        // After resuming, a plain idle with no clock advance is enough to reach the arrival page.
        idle();
        assertTrue(root().getTopPage() instanceof AutoFinishFragment);
    }
}
