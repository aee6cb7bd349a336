/*
 * Opens the small station board with a location and a station code. It checks that the board asks
 * the server for the station's introduction and trains by that code, cleans up the introduction
 * text and fills the train list. The board server answers three paths with single-quoted JSON, so
 * the test passes only if the app's parser accepts that form.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmallScreenActivityTest {
    private BoardServer server;

    @Before
    public void setUp() throws Exception {
        // Of the two listed stations, only 天津 has the code TJP, which is the name the top label is
        // expected to show; 天津西 is not.
        server = new BoardServer()
                .answer("/kpBigScreen/getFullBigScreenTrainId", "{'status':0,'data':[{'stationName':'天津西','stationCode':'TXP','pinyinShort':'tjx'},"
                        + "{'stationName':'天津','stationCode':'TJP','pinyinShort':'tj'}]}")
                .answer("/kpBigScreen/getBigScreenByStationCodeAndTrainDate", "{'status':0,'data':[{'dispTrainCode':'C2001','endStationName':'北京南','status':4,'waitingRoom':'候车室1','wicket':'3'}]}")
                .answer("/stationIntroduction/getStationIntroductionByStationCode",
                        "{'status':0,'data':[{'pictureUrl':'http://127.0.0.1/station.png','description':' 天津站&nbsp;始建于1888年 '}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void smallBoardShowsTheStationPhotoIntroAndTrains() throws Exception {
        // as MainActivity starts it on EventSmallScreenActivity
        final SmallScreenActivity a = Robolectric.buildActivity(SmallScreenActivity.class, new Intent()
                .putExtra("location", "天津市").putExtra("stationCode", "TJP")).setup().get();
        final RecyclerView list = a.findViewById(R.id.bigscreen_listview);
        // Both the train row and the top area depend on answers that arrive off the main thread,
        // so the test waits for the two together.
        BoardServer.until(() -> list.getAdapter().getItemCount() == 1
                && a.findViewById(R.id.fl_top).getVisibility() == View.VISIBLE);
        assertEquals("TJP", server.requests("/getStationIntroductionByStationCode").get(0).getRequestUrl().queryParameter("stationCode"));
        // The raw description " 天津站&nbsp;始建于1888年 " loses its outer spaces and its &nbsp; entity,
        // leaving "天津站始建于1888年".
        assertEquals("天津站始建于1888年", ((TextView) a.findViewById(R.id.tv_short)).getText().toString());
        assertEquals("天津", ((TextView) a.findViewById(R.id.bigscreen_top_loc_tv)).getText().toString());
        assertEquals("TJP", server.requests("/getBigScreenByStationCodeAndTrainDate").get(0).getRequestUrl().queryParameter("stationCode"));
        // The list is measured and laid out by hand so its first row view exists for
        // getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The train's status 4 is shown as "正点", and this line pins that mapping.
        assertEquals("正点", ((TextView) list.getChildAt(0).findViewById(R.id.bigscreen_item_state)).getText().toString());
    }
}
