/*
 * Sends openMap and openUpdate through a PageBridge page and checks which parts of the app they
 * bring up. openMap must register the map micro-app and show a sheet of installed map apps for the
 * given place. openUpdate must call the server named in app.server and show the update dialog with
 * the returned memo.
 */
package com.travel.common.plugins;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.travel.adapter.PackNameMapAdapter;
import com.travel.common.view.VersionUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Actions that start another part of the app: the map app, the upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {
    private final MockWebServer server = new MockWebServer();
    private PageBridge page;

    @After
    public void close() throws Exception {
        System.clearProperty("app.server");
        // page is assigned inside each test, so this relies on the test having reached
        // PageBridge.open.
        page.close();
        server.shutdown();
    }

    @Test
    public void openMapStartsTheMapAppWhichOffersTheMapAppsForThePlace() throws Exception {
        page = PageBridge.open();
        page.send("openMap", "{\"slat\":\"39.9\",\"slon\":\"116.4\",\"address\":\"北京站\"}");
        MicroApplication map = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findAppById("80000011");
        assertNotNull(map);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView apps = sheet.findViewById(com.travel.common.R.id.map_list);
        // No map package is installed in this test, so the list is empty and the place is checked
        // through the adapter's fields instead.
        assertEquals(0, apps.getAdapter().getCount());
        for (String[] field : new String[][]{{"address", "北京站"}, {"lat", "39.9"}, {"lng", "116.4"}}) {
            // Reflection reads the address, lat and lng fields. Each must hold the value sent to
            // openMap, where slat and slon arrive as lat and lng.
            Field f = PackNameMapAdapter.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            assertEquals(field[1], f.get(apps.getAdapter()));
        }
        sheet.findViewById(com.travel.common.R.id.map_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void openUpdateChecksForANewerVersion() throws Exception {
        // The queued body carries resultStatus 204, a newer version and its memo, and the dialog
        // must display that memo.
        server.setDispatcher(new AppStartRequests());
        server.enqueue(new MockResponse().setBody("{\"resultStatus\":204,\"newestVersion\":\"1.1.0\","
                + "\"guideMemo\":\"1.1.0: 购票更快\",\"downloadURL\":\"https://download.travel.example/app-1.1.0.apk\"}"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        page = PageBridge.open();
        page.send("openUpdate", "{}");
        assertEquals("/mgw.htm", AppStartRequests.take(server).getPath());
        Dialog dialog = null;
        // The update reply is handled asynchronously. The loop keeps idling the main looper until
        // the latest dialog is a VersionUpdateDialog or 30 seconds pass.
        for (long end = System.currentTimeMillis() + 30000; !(dialog instanceof VersionUpdateDialog) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertEquals("1.1.0: 购票更快", ((TextView) dialog.findViewById(com.ixletra.R.id.message)).getText().toString());
    }
}
