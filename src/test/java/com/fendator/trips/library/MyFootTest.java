/*
 * Checks the footprint screen against a canned list of three trips, one of them dated today. The
 * expected two rows mean today's trip is left out of the past trips, and the summary must report
 * two trips and two stations. The request has to carry today's date as trainDate. A fresh
 * TripServer in each test supplies the answer and records the request.
 */
package com.fendator.trips.library;

import android.widget.ListView;
import android.widget.TextView;

import com.fendator.trips.library.act.ActivityMyFootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * 我的足迹: the past trips and how many stations they reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyFootTest {
    private TripServer server;

    @Before
    public void setUp() throws Exception {
        // Created before the activity is built, because the constructor sets app.server.
        server = new TripServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void pastTripsCounted() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        server.answer("/wifiapps/appFrontEnd/v2/travel/queryMyTravel", "{'status':0,'data':["
                + "{'id':'1','trainCode':'G1','trainDate':'20240101','fromStationName':'北京南','toStationName':'上海虹桥'},"
                + "{'id':'2','trainCode':'G2','trainDate':'20240105','fromStationName':'上海虹桥','toStationName':'北京南'},"
                + "{'id':'3','trainCode':'D5','trainDate':'" + today + "','fromStationName':'南京南','toStationName':'杭州东'}]}");
        ActivityMyFootActivity foot = Robolectric.buildActivity(ActivityMyFootActivity.class).setup().get();
        final ListView list = (ListView) foot.findViewById(R.id.my_foot_list);
        // Waits on the main looper until the list holds its two past trips.
        TripServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // The two past trips run between the same two stations in opposite directions, so they
        // count as two distinct stations.
        assertEquals("共出行2次，到过2个车站", ((TextView) foot.findViewById(R.id.my_foot_summary)).getText().toString());
        assertEquals(today, server.requests("/wifiapps/appFrontEnd/v2/travel/queryMyTravel").get(0).getRequestUrl().queryParameter("trainDate"));
    }
}
