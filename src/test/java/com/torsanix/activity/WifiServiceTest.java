/*
 * Runs WifiService against a MockWebServer and collects the WifiState events it posts on the
 * default EventBus. check clears earlier reports, creates and starts the service, and polls until
 * a report arrives. The test then reads the static WifiService.wifiState. In the first round, two
 * queued answers supply the train number and the bytes left. In the second round, a 404 leaves the
 * state off the train with overBytes at -1.
 */
package com.torsanix.activity;

import com.fendator.base.bean.BeanUser;
import com.torsanix.service.WifiService;
import com.torsanix.service.WifiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Wi-Fi check: on the train's network the train and the allowance left are found and
 * reported; off it, the state says so.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by onState on the posting thread and read by the polling lambda in check.
     */
    private final List<WifiState> reports = new ArrayList<>();

    @Subscribe
    public void onState(WifiState state) {
        reports.add(state);
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new AppStartRequests());
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("app.server");
        server.shutdown();
    }

    private void check() throws Exception {
        reports.clear();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(WifiService.class).create().startCommand(0, 1);
        HomeServer.until(() -> !reports.isEmpty());
    }

    @Test
    public void onTheTrainThenOff() throws Exception {
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"phone\":\"13812345678\",\"accessToken\":\"tk\",\"login\":true}");
        // The two bodies are meant in turn for the train lookup and the access-info lookup, whose
        // paths are checked below in that order.
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":{\"trainNo\":\"G101\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":{\"overBytes\":1048576}}"));
        check();
        assertTrue(WifiService.wifiState.CRNeT_WiFi);
        assertEquals("G101", WifiService.wifiState.trainNo);
        assertEquals(1048576, WifiService.wifiState.overBytes);
        assertEquals("/cms/app/trainInfo", AppStartRequests.take(server).getPath());
        // The access-info request carries the saved user's phone as its query.
        assertEquals("/cms/app/getAccessInfo?phone=13812345678", AppStartRequests.take(server).getPath());

        // When the first lookup gets a 404, the check ends off the train: the flag is false and
        // overBytes is reset to -1.
        server.enqueue(new MockResponse().setResponseCode(404));
        check();
        assertFalse(WifiService.wifiState.CRNeT_WiFi);
        assertEquals(-1, WifiService.wifiState.overBytes);
    }
}
