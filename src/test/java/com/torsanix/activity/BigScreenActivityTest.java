/*
 * Drives the station board against a BoardServer that answers the station list and, by the type
 * query parameter, departures (D) or arrivals (A). The test opens the board for one station and
 * checks the departure rows, the search filter and the arrivals tab. It then picks another station
 * and checks that the next board request uses that station's code. Waits go through
 * BoardServer.until, because answers arrive on the server's thread and reach the views only when
 * the main looper runs.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.base.act.StationActivity;
import com.fendator.base.bean.ContactSortModel;
import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigScreenActivityTest {
    private static final String STATIONS = "/kpBigScreen/getFullBigScreenTrainId";
    private static final String BOARD = "/kpBigScreen/getBigScreenByStationCodeAndTrainDate";
    private BoardServer server;

    @Before
    public void setUp() throws Exception {
        // A key with "?type=" answers only requests whose type parameter has that value; any other
        // board request gets a 404.
        server = new BoardServer()
                .answer(STATIONS, "{'status':0,'data':[{'stationName':'北京西','stationCode':'BXP','pinyin':'beijingxi','pinyinShort':'bjx'},"
                        + "{'stationName':'北京南','stationCode':'VNP','pinyin':'beijingnan','pinyinShort':'bjn'},"
                        + "{'stationName':'天津','stationCode':'TJP','pinyin':'tianjin','pinyinShort':'tj'}]}")
                .answer(BOARD + "?type=D", "{'status':0,'data':[{'dispTrainCode':'G1','endStationName':'上海虹桥','status':2,'waitingRoom':'候车室1','wicket':'A1'},"
                        + "{'dispTrainCode':'D311','endStationName':'南京','status':4,'waitingRoom':'候车室2','wicket':'B3'}]}")
                .answer(BOARD + "?type=A", "{'status':0,'data':[{'dispTrainCode':'G2','endStationName':'北京南','delay':-2,'exit':'东出口','platform':'5'}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void stationBoardListsDeparturesAndArrivals() throws Exception {
        final BigScreenActivity a = Robolectric.buildActivity(BigScreenActivity.class,
                new Intent().putExtra("location", "北京南")).setup().get();
        final RecyclerView list = a.findViewById(R.id.bigscreen_listview);
        BoardServer.until(() -> list.getAdapter().getItemCount() == 2);
        // The station name passed in the intent is turned into its code, VNP, from the station
        // list before the board is asked.
        assertEquals("VNP", server.requests(BOARD).get(0).getRequestUrl().queryParameter("stationCode"));
        // Under Robolectric the RecyclerView creates no child rows until it is measured and laid
        // out, so getChildAt would find nothing without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("开始检票", ((TextView) list.getChildAt(0).findViewById(R.id.bigscreen_item_state)).getText().toString());

        ((EditText) a.findViewById(R.id.bigscreen_search_input)).setText("d3");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.bigscreen_search_input)).setText("");

        a.findViewById(R.id.bigscreen_top_out_tv).performClick();
        BoardServer.until(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1000, 2000);
        assertEquals("到时", ((TextView) a.findViewById(R.id.bigscreen_title_time)).getText().toString());
        assertEquals("停运", ((TextView) list.getChildAt(0).findViewById(R.id.bigscreen_item_state)).getText().toString());

        // the station picker offers the server's stations; the one picked drives the next query
        a.findViewById(R.id.bigscreen_top_loc_tv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), pick.getComponent().getClassName());
        List<ContactSortModel> offered = (List<ContactSortModel>) pick.getSerializableExtra("bigscreenlist");
        // The server lists 北京西 first, yet the picker's list starts with the current station 北京南,
        // with 天津 at index 2.
        assertEquals("北京南", offered.get(0).getStationName());
        ContactSortModel tianjin = offered.get(2);
        shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("contactSortModel", tianjin));
        // By now there are three board requests: departures, arrivals, then the one for the picked
        // station.
        BoardServer.until(() -> server.requests(BOARD).size() == 3);
        assertEquals("TJP", server.requests(BOARD).get(2).getRequestUrl().queryParameter("stationCode"));
        assertEquals("天津", ((TextView) a.findViewById(R.id.bigscreen_top_loc_tv)).getText().toString());
    }
}
