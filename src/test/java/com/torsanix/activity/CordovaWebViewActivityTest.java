/*
 * Opens a Cordova novel page with the navigation bar hidden and checks three plug-ins through the
 * _cordovaNative bridge. The pay plug-in's outcome arrives by EventBus, the location plug-in
 * answers with a simulated device fix, and the game plug-in and an unknown service refuse. Each
 * call returns the last script the page evaluated, which carries cordova.callbackFromNative with
 * the call id, the success flag and Cordova's status number.
 */
package com.torsanix.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.my.pay.event.EventPayPlugin;
import com.torsanix.R;

import org.apache.cordova.CordovaWebViewImpl;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Cordova page's plug-in calls reach the plug-ins named in config.xml, and their results return to the page. */
@RunWith(RobolectricTestRunner.class)
public class CordovaWebViewActivityTest {
    private CordovaWebViewActivity activity;
    private ShadowWebView page;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CordovaWebViewActivity.class)
                .putExtra("url", "novel/index.html?local=yueka").putExtra("showNavigationBar", false);
        // setup() runs create, start and resume, so the page URL is loaded before any test reads
        // it.
        activity = Robolectric.buildActivity(CordovaWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.cordova_container)).getChildAt(0);
        page = shadowOf(web);
    }

    private String call(String service, String action, String id, String args) {
        ((CordovaWebViewImpl.ExposedJsApi) page.getJavascriptInterface("_cordovaNative")).exec(service, action, id, args);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void payPluginOpensThePayMenuAndReturnsThePayOutcome() {
        // The relative url is expected to load from a data/h5_inspector/ location with its query
        // kept.
        assertTrue(page.getLastLoadedUrl().endsWith("data/h5_inspector/novel/index.html?local=yueka"));
        // showNavigationBar false hides the bar completely (GONE, not INVISIBLE).
        assertEquals(View.GONE, activity.findViewById(R.id.cordova_navigation_bar).getVisibility());

        call("MyPayPlugin", "pay", "MyPayPlugin1", "[{\"productCodes\":\"MC30\",\"price\":\"1990\",\"type\":\"novel\"}]");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The pay outcome reaches the plug-in as an EventPayPlugin on the default EventBus; its
        // "0" comes back to the page as the status field.
        EventBus.getDefault().post(new EventPayPlugin("0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"MyPayPlugin1\",true,1,\"{\\\"status\\\":\\\"0\\\"}\",false);", page.getLastEvaluatedJavascript());
    }

    @Test
    public void locationPluginAnswersWithTheDeviceFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // No callback yet: the plug-in waits for a fix rather than answering at once.
        assertEquals(null, call("CDVLocation", "getLocation", "CDVLocation1", "[]"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(1000);
        // The simulated fix reaches the plug-in through the LocationManager; once the looper runs,
        // the page gets status 1 with the coordinates in the message.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        String js = page.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("cordova.callbackFromNative(\"CDVLocation1\",true,1,\"{"));
        assertTrue(js, js.contains("latitude=39.9") && js.contains("longitude=116.4"));
    }

    @Test
    public void gamePluginRefusesAnUnknownActionAndAnUnknownServiceIsNotFound() {
        // The game plug-in answers an action it does not know with status 9 (ERROR) and its own
        // "Invalid action" text, not status 7.
        assertEquals("cordova.callbackFromNative(\"DBTGamePlugin1\",false,9,\"Invalid action\",false);",
                call("DBTGamePlugin", "closeGame", "DBTGamePlugin1", "[]"));
        // A service name with no plug-in behind it gets status 2, Cordova's class not found.
        assertEquals("cordova.callbackFromNative(\"Nope1\",false,2,\"Class not found\",false);", call("Nope", "x", "Nope1", "[]"));
    }
}
