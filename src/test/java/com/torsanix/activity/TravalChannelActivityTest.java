/*
 * Tests the travel channel screen against a MockWebServer whose dispatcher is AppStartRequests.
 * Setup queues one menu answer in which channel 31 has a url attribute pointing back at the mock
 * server. It then requests the menu and waits until the menu is stored under KEY_MENU, so each
 * test opens the activity with that channel known. Tests pull the page's WebView out of the
 * wrapper view in the webView1 container, then check the loaded address, link handling, the back
 * key and the offline panel.
 */
package com.torsanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.act.webview.MyWebView;
import com.torsanix.R;
import com.torsanix.util.NetWorkDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel channel page: the channel's address in the X5 web view, links to the browser, back, refresh. */
@RunWith(RobolectricTestRunner.class)
public class TravalChannelActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The address put in the menu's url attribute, built from the port once the server has
     * started.
     */
    private String page;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new AppStartRequests());
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        page = "http://127.0.0.1:" + server.getPort() + "/travel/index.html";
        // The url value is padded with spaces, yet the tests compare the loaded address to page
        // exactly, so the padding is stripped somewhere on the way.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"data\":{\"data\":["
                + "{\"nodeId\":\"31\",\"nodeName\":\"旅游\",\"templetClass\":\"9\",\"nodeType\":\"1\","
                + "\"nodeAttr\":[{\"fieldCode\":\"url\",\"attributeValue\":\" " + page + " \"}]}]}}"));
        // A bare Activity serves only as a context for the menu request and for reading the stored
        // value.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final Context con = home.getApplicationContext();
        NetWorkDataUtils.requestWithoutCar(home);
        // The stored menu reads "[]" until the answer has been saved, so polling for any other
        // value waits for the request to finish.
        until(() -> !"[]".equals(FinalKit.fetchString(con, NetWorkDataUtils.KEY_MENU, "[]")));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Test
    public void channelAddressOpensAndItsLinksGoToTheBrowser() {
        TravalChannelActivity a = open("31");
        WebView web = web(a, 0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // With the network up, the failure panel stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_loading_fail).getVisibility());

        String link = "http://127.0.0.1:" + server.getPort() + "/travel/line.html";
        // For a link inside the page, shouldOverrideUrlLoading returns true. It starts the browser
        // activity with the link as linkUrl, and the web view stays on the channel page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(link, browser.getStringExtra("linkUrl"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backStepsOnePageBackInThePage() {
        TravalChannelActivity a = open("31");
        // The first child of webView1 is the wrapper view that takes focus below.
        View x5 = ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
        WebView web = web(a, 0);
        // Three history entries give the back key a page to step back to without leaving the
        // screen.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "#day2");
        shadowOf(web).pushEntryToHistory(page + "#day3");
        // On a device the page's view inside the X5 view holds the focus; Robolectric's WebView takes none.
        x5.setFocusable(true);
        x5.requestFocus();
        // A full down and up pair is dispatched. The back press steps once through the page's
        // history and leaves the activity open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
    }

    @Test
    public void unknownChannelOpensTheTravelList() {
        // Id 99 is not in the stored menu, so the screen falls back to a fixed travel list
        // address.
        assertEquals("https://exservice.12306.cn/travel-info-web/api/list", shadowOf(web(open("99"), 0)).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheFailurePanelAndRefreshLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the no-connection case.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen see no connection from the moment it opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        TravalChannelActivity a = open("31");
        View failed = a.findViewById(R.id.ll_loading_fail);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // Refreshing while still offline keeps the panel and replaces its detail text.
        a.findViewById(R.id.tv_refresh).performClick();
        assertEquals("真的没有网络呢，检查一下再点击", ((TextView) a.findViewById(R.id.tv_detial)).getText().toString());
        assertEquals(View.VISIBLE, failed.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once online, refresh hides the panel and loads the page, and the container holds exactly
        // one web view.
        a.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.webView1)).getChildCount());
        assertEquals(page, shadowOf(web(a, 0)).getLastLoadedUrl());
    }

    /**
     * Starts the activity with the channel id in the mNewId extra, through the full create, start
     * and resume setup.
     */
    private TravalChannelActivity open(String id) {
        return Robolectric.buildActivity(TravalChannelActivity.class,
                new Intent().putExtra("mNewId", id)).setup().get();
    }

    /**
     * Casts the container's child at index to MyWebView and returns the view it wraps as a
     * WebView. Any other child type makes the cast throw ClassCastException.
     */
    private static WebView web(Activity a, int index) {
        MyWebView x5 = (MyWebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(index);
        return (WebView) x5.getView();
    }

    /**
     * Drains the main looper every 10 ms for up to 30 seconds until done returns true, and
     * otherwise fails with "timed out".
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
