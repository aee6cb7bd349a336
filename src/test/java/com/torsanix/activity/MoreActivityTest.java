/*
 * Runs MoreActivity under Robolectric against a local MockWebServer that answers the app's
 * requests. The dispatcher picks a reply by path suffix, and setUp points the app at the server
 * through the app.server system property. The test opens the activity for channel 41 and polls
 * until the grid holds one item from each reply, the listInfosPage item first and the
 * getContentList item second. It then reads the JSON the activity cached for that channel.
 * tearDown clears the property before shutting the server down, so the next test starts without
 * it.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.torsanix.R;
import com.torsanix.bean.Channel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "More" of a channel: the onboard items, then the public server's, in one grid, kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * A new server for each test instance; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The dispatcher answers every request itself, so the test needs no enqueued responses,
        // and order or repeated calls do not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches on the encoded path only, so query parameters the activity adds do not
                // change which reply is chosen.
                String path = request.getRequestUrl().encodedPath();
                // This reply nests its item in a list of pairs: the title comes from info and the
                // cover from pair.
                if (path.endsWith("/cms/api/listInfosPage")) {
                    return json("{\"code\":0,\"attributes\":{\"infoPairs\":[[{\"info\":{\"infoId\":\"t1\",\"infoTitle\":\"车载游戏\"},\"pair\":{\"cover\":\"http://img/t1.png\"}}]]}}");
                } else if (path.endsWith("/info/getContentList")) {
                    return json("{\"code\":0,\"data\":{\"data\":[{\"infoId\":\"w1\",\"infoTitle\":\"天气\",\"templetClass\":\"4\"}]}}");
                }
                // Any other path gets a 404 rather than one of the two lists, so a stray request
                // cannot add items to the grid.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Built from the port the server was bound to in start(), so the property must be set
        // after start().
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown so no later test reads a URL for a server that is gone.
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Test
    public void onboardAndWebItemsAreListedTogether() throws Exception {
        Channel channel = new Channel();
        channel.setId("41");
        channel.setName("应用");
        channel.setTemplate("4");
        // The Channel goes in as the extra "channel"; its id 41 is what appears, twice, in the
        // cache key checked at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("channel", channel);
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        final GridView grid = a.findViewById(R.id.grid_view);
        // The replies arrive on a background thread, so the grid is filled later; until idles the
        // main looper until both items are there.
        until(() -> grid.getAdapter().getCount() == 2);
        assertEquals("车载游戏", name(grid, 0));
        assertEquals("天气", name(grid, 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pull_view).getVisibility());
        // Passing "[]" as the default means that if nothing was cached, the check fails instead of
        // throwing.
        assertTrue(FinalKit.fetchString(a, "key_cache_more41_41", "[]").contains("\"id\":\"t1\""));
    }

    private static String name(GridView grid, int position) {
        // Asks the adapter for a fresh row (convertView null) and reads its name TextView, so the
        // test checks what the row would show without depending on what is laid out on screen.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Polls for up to 30000 ms. Each round runs the main looper's pending messages, checks the
     * condition, and sleeps 10 ms. If the condition never holds, it throws AssertionError("timed
     * out").
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Robolectric's main looper is paused, so work posted back from network threads runs
            // only when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
