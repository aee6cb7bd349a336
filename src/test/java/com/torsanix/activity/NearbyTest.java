/*
 * Checks AmapActivity's place list against a HomeServer that answers /v3/place/text. On start, the
 * activity searches for one kind of place in the user's city, and the test waits until both
 * returned places are listed. Tapping the hotel kind must send a new search with that keyword.
 * Queries are URL-decoded before checking, since the keyword and city are non-ASCII.
 */
package com.torsanix.activity;

import android.widget.ListView;

import com.torsanix.R;
import com.torsanix.gpslibrary.AmapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import static org.junit.Assert.assertTrue;

/**
 * "周边": the places of a kind in the user's city, from the map's place search.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void placesOfEachKindAreListed() throws Exception {
        // One reply registered for the path serves both searches, the first one and the hotel one.
        server.answer("/v3/place/text", "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"count\":\"2\",\"pois\":["
                + "{\"id\":\"p1\",\"name\":\"前门饭庄\",\"address\":\"前门大街1号\",\"location\":\"116.39,39.90\"},"
                + "{\"id\":\"p2\",\"name\":\"大栅栏小吃\",\"address\":\"大栅栏街8号\",\"location\":\"116.40,39.89\"}]}");
        AmapActivity a = Robolectric.buildActivity(AmapActivity.class).setup().get();
        // The startup search is taken back by path; encodedQuery is percent-encoded, hence the
        // decode.
        String first = URLDecoder.decode(server.take("/v3/place/text").getRequestUrl().encodedQuery(), "UTF-8");
        // The query itself is the assertion message, so a failure shows what was actually sent.
        assertTrue(first, first.contains("keywords=美食") && first.contains("city=北京"));
        final ListView list = a.findViewById(R.id.amap_list);
        // count says 2, and the pois array also holds two entries; the list should show both.
        HomeServer.until(() -> list.getAdapter().getCount() == 2);

        // A second request to the same path is expected; take returns it in turn.
        a.findViewById(R.id.amap_kind_hotel).performClick();
        String hotels = URLDecoder.decode(server.take("/v3/place/text").getRequestUrl().encodedQuery(), "UTF-8");
        assertTrue(hotels, hotels.contains("keywords=酒店"));
    }
}
