/*
 * Drives the httpRequest action against a local MockWebServer. Setup installs AppStartRequests as
 * the dispatcher, binds the server to a free loopback port and publishes that address through the
 * app.server system property before the page opens. Teardown clears that property and any proxy
 * properties a test set, then closes the page before shutting the server down. Replies for
 * requests that reach the network come later, so those tests poll with awaitReply; refusals are
 * read straight after the call.
 */
package com.travel.common.plugins;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpPluginTest {
    private final MockWebServer server = new MockWebServer();
    private PageBridge page;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new AppStartRequests());
        // Port 0 lets the system pick a free port, and getPort then gives the one chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        page = PageBridge.open();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("app.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        page.close();
        server.shutdown();
    }

    /**
     * Polls up to 3000 times at 10 ms each, about 30 s in all. Each round idles the main looper so
     * a posted callback can run. Returns null if no reply came in that time.
     */
    private JSONObject awaitReply() throws InterruptedException {
        JSONObject reply = null;
        for (int i = 0; i < 3000 && reply == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reply = page.reply();
        }
        return reply;
    }

    @Test
    public void getAnswersTheServersBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"trains\":3}"));
        // The url names another host, but the assertions expect the request to be served by the
        // local server with its path and query kept and the token header passed on.
        page.send("httpRequest", "{\"url\":\"https://api.example.test/trains?from=BJP\",\"method\":\"GET\",\"header\":{\"token\":\"t1\"}}");
        JSONObject reply = awaitReply();
        assertEquals("true", reply.getString("success"));
        assertEquals("{\"trains\":3}", reply.getString("data"));
        RecordedRequest request = AppStartRequests.take(server);
        assertEquals("/trains?from=BJP", request.getPath());
        assertEquals("t1", request.getHeader("token"));
    }

    @Test
    public void postSendsTheParamsAsAForm() throws Exception {
        // A 500 status is expected back as the number in the reply's error field.
        server.enqueue(new MockResponse().setResponseCode(500));
        page.send("httpRequest", "{\"url\":\"https://api.example.test/order\",\"method\":\"POST\",\"header\":{},\"param\":{\"id\":\"7\"}}");
        assertEquals(500, awaitReply().getIntValue("error"));
        RecordedRequest request = AppStartRequests.take(server);
        assertEquals("POST", request.getMethod());
        // The param object {"id":"7"} is expected to be sent as the form body id=7.
        assertEquals("id=7", request.getBody().readUtf8());
    }

    @Test
    public void aProxyOnTheNetworkIsRefused() {
        // With both proxy properties set, the call is expected to be refused at once with error
        // 997, and no request reaches the server. Teardown clears both properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        JSONObject reply = page.call("httpRequest", "{\"url\":\"https://api.example.test/a\",\"method\":\"GET\",\"header\":{}}");
        assertEquals("997", reply.getString("error"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRequestWithoutMethodIsRefused() {
        JSONObject reply = page.call("httpRequest", "{\"url\":\"https://api.example.test/a\",\"header\":{}}");
        // The message says that no valid method was given.
        assertEquals("未指定有效的method", reply.getString("errorMessage"));
    }
}
