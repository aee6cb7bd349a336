/*
 * Checks the metro map screen against BoardServer answers for the city list and for the subway
 * check of each latitude. An answer with a picture shows the image view and hides the web view.
 * Picking Shanghai from the city list, filtered by pinyin, returns result code 3 and loads a map
 * page built from the answer's adcode and encoded city name. The second test holds the check
 * request on its own slow server, destroys the screen meanwhile, and checks that the dialog is
 * gone and no page loads after the late answer.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetroLineActivityTest {
    private BoardServer server;

    @Before
    public void setUp() throws Exception {
        // Two cities. The check answers differ by latitude: 31.23 gets an adcode and city name,
        // and 39.90 gets a picture URL.
        server = new BoardServer()
                .answer("/subway/getSubWayCity", "{'status':0,'data':[{'name':'北京','first':'b','pinyin':'beijing','lat':'39.90','lng':'116.40'},"
                        + "{'name':'上海','first':'s','pinyin':'shanghai','lat':'31.23','lng':'121.47'}]}")
                .answer("/subway/checkSubway?lat=31.23", "{'status':0,'data':{'adcode':'3100','cityName':'上海'}}")
                .answer("/subway/checkSubway?lat=39.90", "{'status':0,'data':{'subwayPic':'http://127.0.0.1:1/bj.png'}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void chosenCitysMetroMapIsShown() throws Exception {
        // The extras give the starting city's coordinates and name; latitude 39.90 selects the
        // picture answer.
        final MetroLineActivity a = Robolectric.buildActivity(MetroLineActivity.class,
                new Intent().putExtra("lat", "39.90").putExtra("lng", "116.40").putExtra("name", "北京")).setup().get();
        // Beijing's answer is a picture
        BoardServer.until(() -> a.findViewById(R.id.metroline_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.metroline_wv).getVisibility());

        a.findViewById(R.id.metro_choosecity_tv).performClick();
        // The pick intent is kept to deliver the result back to the map screen below.
        Intent pick = shadowOf(a).getNextStartedActivity();
        ActivityController<MetroLineCityActivity> cities = Robolectric.buildActivity(MetroLineCityActivity.class, pick).setup();
        final ListView list = cities.get().findViewById(R.id.lv_contact);
        // Waits, running the looper, until both cities from the answer are listed.
        BoardServer.until(() -> list.getAdapter().getCount() == 2);
        ((EditText) cities.get().findViewById(R.id.et_search)).setText("shang");
        // "shang" matches only Shanghai's pinyin, so one row is left.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(cities.get().isFinishing());
        // The list finishes with result code 3, which the map screen is given next.
        assertEquals(3, shadowOf(cities.get()).getResultCode());
        // receiveResult hands the list's result to the map screen as if the list had returned to
        // it.
        shadowOf(a).receiveResult(pick, 3, shadowOf(cities.get()).getResultIntent());

        // Shanghai's answer names a map page
        assertEquals("上海", ((TextView) a.findViewById(R.id.metro_choosecity_tv)).getText().toString());
        final WebView web = a.findViewById(R.id.metroline_wv);
        BoardServer.until(() -> web.getVisibility() == View.VISIBLE);
        // The page carries adcode 3100 and the city name 上海 percent-encoded in UTF-8.
        assertEquals("https://eximages.12306.cn/wificloud/wifiapps/subway_html/12306sh_subway.html?abcode=3100&city=%E4%B8%8A%E6%B5%B7",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void leavingWhileTheMapLoadsClosesTheDialogAndDropsTheAnswer() throws Exception {
        // asked opens when the check request reaches the server, and answer releases the reply, so
        // the screen is destroyed while its request is still open.
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        MockWebServer slow = new MockWebServer();
        slow.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Other paths get 404 at once; only the check request is held.
                if (!request.getRequestUrl().encodedPath().endsWith("/subway/checkSubway")) return new MockResponse().setResponseCode(404);
                asked.countDown();
                // The wait is capped at 30 s, so the server thread cannot hang for good.
                answer.await(30, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"status\":0,\"data\":{\"adcode\":\"3100\",\"cityName\":\"上海\"}}");
            }
        });
        slow.start();
        // Points app.server at the slow server before the screen is built.
        System.setProperty("app.server", "http://127.0.0.1:" + slow.getPort());
        try {
            ActivityController<MetroLineActivity> c = Robolectric.buildActivity(MetroLineActivity.class,
                    new Intent().putExtra("lat", "31.23").putExtra("lng", "121.47").putExtra("name", "上海")).setup();
            WebView web = c.get().findViewById(R.id.metroline_wv);
            // Waits until the screen's check request has reached the server before tearing the
            // screen down.
            asked.await(30, TimeUnit.SECONDS);
            c.pause().stop().destroy();
            // Destroying the screen must already have closed its loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The reply is released only after destruction, so it always arrives late.
            answer.countDown();
            // Runs the main looper for 1.5 s of real time, giving a late callback its chance to
            // load a page.
            for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertNull(shadowOf(web).getLastLoadedUrl());
        } finally {
            // Released again in finally, so the server thread is not left waiting if an assertion
            // failed first; a second count-down does no harm.
            answer.countDown();
            slow.shutdown();
        }
    }
}
