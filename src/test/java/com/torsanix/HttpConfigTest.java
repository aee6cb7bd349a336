/*
 * Points MyHttp at a MockWebServer through app.server, using AppStartRequests as the dispatcher so
 * the app's start-up city requests get 404 and are skipped when requests are taken. The test saves
 * a user into BeanUser, calls HttpConfig.init, makes one getUser call and reads the headers the
 * server recorded. It does this once signed out and once signed in, running init again after each
 * save, and expects the token headers only in the second round.
 */
package com.torsanix;

import android.app.Application;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * HttpConfig sets up MyHttp: the service host (moved to app.server), the common headers, and
 * the signed-in user's token once there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpConfigTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Queued answers go to the code under test, while start-up city requests get 404 and take
        // none of them.
        server.setDispatcher(new AppStartRequests());
        server.start();
        // Read as the service host by the app's HTTP setup.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /**
     * Enqueues one answer, fires getUser and returns the first request that is not from start-up.
     * take waits up to 30 seconds and returns null if nothing comes.
     */
    private RecordedRequest getUser() throws InterruptedException {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        MyHttp.with(ApiService.class).getUser().subscribe(MyHttp.get().new Callback<Object>());
        return AppStartRequests.take(server);
    }

    @Test
    public void requestsCarryTheCommonHeadersAndTheSignedInToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-out user must produce the common regChannel and devOs headers and no
        // accessToken header.
        BeanUser.save(app, "{\"login\":false}");
        HttpConfig.init(app);
        RecordedRequest anonymous = getUser();
        assertEquals("/wifiapps/appFrontEnd/v2/user/getUserInfo", anonymous.getPath());
        assertEquals("3", anonymous.getHeader("regChannel"));
        assertEquals("Android", anonymous.getHeader("devOs"));
        assertNull(anonymous.getHeader("accessToken"));

        // After saving a signed-in user and running init again, requests carry the saved
        // accessToken and trainNo as headers.
        BeanUser.save(app, "{\"login\":true,\"accessToken\":\"tok-9\",\"trainNo\":\"G7\"}");
        HttpConfig.init(app);
        RecordedRequest signedIn = getUser();
        assertEquals("tok-9", signedIn.getHeader("accessToken"));
        assertEquals("G7", signedIn.getHeader("trainNo"));
    }
}
