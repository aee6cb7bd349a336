/*
 * Checks where the openStationNav action leads for the telecode VNP. For entry page M and for
 * entry page H, the page's activity is expected to start MainActivityGPS_DC. The test then grants
 * location and external-storage permissions, builds that activity from the captured intent and
 * idles the main looper so posted UI work runs. With M the screen is expected to show exactly one
 * view with the text 北京南站. With H it is expected to open a dialog titled 请选择车站 (choose a station).
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.travel.common.activity.MainActivityGPS_DC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenStationNavPluginTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void entryPageMShowsThatStationsIndoorMap() {
        page = PageBridge.open();
        page.call("openStationNav", "{\"stationTelecode\":\"VNP\",\"entryPage\":\"M\"}");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(MainActivityGPS_DC.class.getName(), next.getComponent().getClassName());
        // Granted before the map screen is built, so its setup runs with both permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<MainActivityGPS_DC> map =
                Robolectric.buildActivity(MainActivityGPS_DC.class, next).setup();
        // Runs work the map screen posted during setup, such as filling in the station text or
        // showing the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<View>();
        map.get().getWindow().getDecorView().findViewsWithText(shown, "北京南站", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // The map screen is torn down here because @After closes only the page.
        map.pause().stop().destroy();
    }

    @Test
    public void otherEntryPagesOpenTheIndoorMap() {
        page = PageBridge.open();
        page.call("openStationNav", "{\"stationTelecode\":\"VNP\",\"entryPage\":\"H\"}");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(MainActivityGPS_DC.class.getName(), next.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<MainActivityGPS_DC> map =
                Robolectric.buildActivity(MainActivityGPS_DC.class, next).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The latest dialog is expected to be an AlertDialog, and the cast fails the test
        // otherwise.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择车站", shadowOf(choice).getTitle().toString());
        map.pause().stop().destroy();
    }
}
