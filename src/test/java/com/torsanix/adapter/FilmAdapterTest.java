/*
 * Opens MoreActivity for a movie-template channel against a local HTTP server, then checks the
 * grid it fills and the video page a tap starts. setUp installs the dispatcher and publishes the
 * server's address as the app.server system property. tearDown clears that property and stops the
 * server, so every test starts on a fresh port. The test polls the main looper until the grid has
 * rows, then reads the first row and follows its click to the started intent.
 */
package com.torsanix.adapter;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.act.DetailsCinemaActivity;
import com.torsanix.R;
import com.torsanix.activity.MoreActivity;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Template;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "More" of a film channel: its films in a two-column grid, a tap opens the film's video page. */
@RunWith(RobolectricTestRunner.class)
public class FilmAdapterTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the listInfosPage path gets a film, a single info pair with id f1. Any
                // other path gets code 0 with an empty data list.
                if (request.getRequestUrl().encodedPath().endsWith("/cms/api/listInfosPage")) {
                    return new MockResponse().setBody("{\"code\":0,\"attributes\":{\"infoPairs\":[[{\"info\":{\"infoId\":\"f1\",\"infoTitle\":\"车载电影\"},\"pair\":{}}]]}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"data\":[]}}");
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Test
    public void filmsOfTheChannelOpenTheirVideoPage() throws Exception {
        Channel channel = new Channel();
        channel.setId("51");
        channel.setName("电影");
        channel.setTemplate(Template.MOVIE.getValue());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("channel", channel);
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        GridView grid = a.findViewById(R.id.grid_view);
        // Work posted to the main looper runs only when the test idles it, so the loop idles it
        // every 10 ms and gives up after 30 s. After a timeout the assertions below fail on an
        // empty grid.
        long end = System.currentTimeMillis() + 30000;
        while (grid.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, grid.getNumColumns());
        assertEquals("车载电影", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsCinemaActivity.class.getName(), video.getComponent().getClassName());
        // id is the tapped film's infoId from the server answer. channelId is the id of the
        // channel passed in the intent, 51, and comes from nothing in the response.
        assertEquals("f1", video.getStringExtra("id"));
        assertEquals("51", video.getStringExtra("channelId"));
    }
}
