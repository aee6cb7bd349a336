/*
 * Hosts SearchWifiFragment with a signed-in user and a scan list holding the train network's SSID.
 * It then switches the shared WifiService state to connected and checks the allowance display and
 * the connect request. The local server answers the access-info request with byte counts and every
 * other path with an empty JSON object. The static wifiState flag is shared across tests, so
 * tearDown resets it along with the server address.
 */
package com.torsanix.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;
import com.torsanix.service.WifiService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchWifiFragmentTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/cms/app/getAccessInfo")) {
                    return new MockResponse().setBody("{\"status\":0,\"data\":{\"usedBytes\":1000000,\"overBytes\":2000000}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        // The phone number saved here is what the connect request must carry as its phone query
        // parameter.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk\",\"phone\":\"13800000000\",\"login\":true}");
    }

    @After
    public void tearDown() throws Exception {
        WifiService.wifiState.CRNeT_WiFi = false;
        System.clearProperty("app.server");
        server.shutdown();
    }

    /**
     * Idles the main looper every 10 ms until the condition holds, and fails after 30 s.
     */
    private static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void onTheTrainsNetworkTheAllowanceShowsAndConnectOpensTheInternet() throws Exception {
        android.net.wifi.ScanResult crnet = new android.net.wifi.ScanResult();
        crnet.SSID = "CR-Net";
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setScanResults(java.util.Arrays.asList(crnet, crnet));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final SearchWifiFragment f = new SearchWifiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Before any WifiService result, the fail block is showing, and the fragment has started
        // WifiService.
        assertEquals(View.VISIBLE, f.block_fail.getVisibility());
        assertEquals(1, f.lv_wifi.getAdapter().getCount());
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WifiService.class.getName(), check.getComponent().getClassName());

        // WifiService finds the train's network
        WifiService.wifiState.CRNeT_WiFi = true;
        // Posting the shared state on the default EventBus delivers it to the fragment. The
        // success block shows at once, while the allowance row waits for the access-info answer.
        EventBus.getDefault().post(WifiService.wifiState);
        assertEquals(View.VISIBLE, f.block_success.getVisibility());
        until(() -> f.floats_infos.getVisibility() == View.VISIBLE);
        // The remaining-allowance text is overBytes, 2000000, formatted for the host context.
        // usedBytes, 1000000, is not checked.
        assertEquals(android.text.format.Formatter.formatFileSize(host, 2000000), ((TextView) f.tv_restfloat).getText().toString());

        f.getView().findViewById(R.id.btn_connect_wifi).performClick();
        RecordedRequest open;
        // Requests taken before the requestInternet call are skipped, and a null from take fails
        // the test instead of looping.
        do {
            open = AppStartRequests.take(server);
            assertNotNull(open);
        } while (!open.getPath().startsWith("/cms/app/requestInternet"));
        assertEquals("13800000000", open.getRequestUrl().queryParameter("phone"));
        // The test ends once some service start is pending after the connect request.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    }
}
