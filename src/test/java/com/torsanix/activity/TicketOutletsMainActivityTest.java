/*
 * Walks the ticket-outlet screen from a starting place given as intent extras. The map first loads
 * the county's outlets, and the distance picker switches to the nearby query. A tab shows the
 * outlets as a list, and the province, city and county picker reloads for a new county. The board
 * server answers the find, near and relation paths. tap and BoardServer.until poll the main looper
 * because every answer arrives on another thread.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicketOutletsMainActivityTest {
    /**
     * The recorded requests to these two paths are counted and inspected later.
     */
    private static final String FIND = "/salePlace/findPlace";
    private static final String NEAR = "/salePlace/getNearDistance";
    private BoardServer server;

    @Before
    public void setUp() throws Exception {
        server = new BoardServer()
                .answer(FIND, "{'status':0,'data':[{'agencyName':'海淀代售点','address':'中关村大街1号','location':'116.31,39.98','phoneNo':'010-62345678'},"
                        + "{'agencyName':'五道口代售点','address':'成府路2号','location':'116.33,39.99'}]}")
                .answer(NEAR, "{'status':0,'data':[{'agencyName':'学院路代售点','address':'学院路3号','location':'116.35,39.99','dis':2}]}")
                .answer("/salePlace/getRelation", "{'status':0,'data':[{'province':'北京','nextCity':[{'ncity':'北京','county':['海淀区','朝阳区']},"
                        + "{'ncity':'空城','county':[]}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Waits until the adapter holds more than row items. It then lays the list out at 300 by 2000
     * so the row's view exists before its city label is clicked.
     */
    private static void tap(final ListView lv, int row) throws Exception {
        BoardServer.until(() -> lv.getAdapter().getCount() > row);
        lv.measure(0, 0);
        lv.layout(0, 0, 300, 2000);
        lv.getChildAt(row).findViewById(R.id.item_ticket_city).performClick();
    }

    @Test
    public void outletsOnTheMapByDistanceThenListedByCounty() throws Exception {
        Intent intent = new Intent().putExtra("lat", "39.98").putExtra("lng", "116.31")
                .putExtra("province", "北京市").putExtra("city", "北京市").putExtra("county", "海淀区");
        final TicketOutletsMainActivity a = Robolectric.buildActivity(TicketOutletsMainActivity.class, intent).setup().get();
        // the map first: the outlets of the county, the first one's card shown
        final View card = a.findViewById(R.id.ticket_item_info);
        final TextView title = card.findViewById(R.id.item_ticket_title);
        // The card's title turns to the first find result, 海淀代售点, once the answer is in.
        BoardServer.until(() -> "海淀代售点".equals(title.getText().toString()));
        HttpUrl asked = server.requests(FIND).get(0).getRequestUrl();
        // The city extra "北京市" reaches the server as "北京", while the county "海淀区" is sent
        // unchanged.
        assertEquals("北京", asked.queryParameter("city"));
        assertEquals("海淀区", asked.queryParameter("county"));

        // within 5 km
        a.findViewById(R.id.ticket_map_dis_choose_tvmain).performClick();
        a.findViewById(R.id.ticket_map_dis_choose_tv5).performClick();
        BoardServer.until(() -> title.getText().toString().startsWith("学院路代售点"));
        // Choosing 5 km sends dis=5000, and the picker label then reads 附近5km.
        assertEquals("5000", server.requests(NEAR).get(0).getRequestUrl().queryParameter("dis"));
        assertEquals("附近5km", ((TextView) a.findViewById(R.id.ticket_map_dis_choose_tvmain)).getText().toString());

        // as a list
        a.findViewById(R.id.ticket_tv_map).performClick();
        final android.support.v7.widget.RecyclerView list = a.findViewById(R.id.ticket_recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list shows two rows, matching the two outlets of the find answer rather than the
        // single nearby one.
        BoardServer.until(() -> list.getAdapter().getItemCount() == 2);

        // another county through the province / city / county picker
        a.findViewById(R.id.ticket_tv_city).performClick();
        // Row 0 of the province list is 北京, and row 0 of its cities follows.
        tap((ListView) a.findViewById(R.id.ticket_chooseloc_lv1), 0);
        ListView cities = a.findViewById(R.id.ticket_chooseloc_lv2);
        tap(cities, 0);
        // The relation answer gives 北京 two cities, but only one row appears. The other city, 空城,
        // has an empty county list.
        assertEquals(1, cities.getAdapter().getCount());
        // Row 1 of the counties is 朝阳区. Picking it hides the picker panel and puts the county on
        // the city button.
        tap((ListView) a.findViewById(R.id.ticket_chooseloc_lv3), 1);
        assertEquals(View.GONE, a.findViewById(R.id.ticket_chooseloc_ll).getVisibility());
        assertEquals("朝阳区", ((TextView) a.findViewById(R.id.ticket_tv_city)).getText().toString());
        // Two find requests came earlier in the walk, so the third carries the newly picked
        // county.
        BoardServer.until(() -> server.requests(FIND).size() == 3);
        assertEquals("朝阳区", server.requests(FIND).get(2).getRequestUrl().queryParameter("county"));
        // After the pick, the list rather than the map is still on screen.
        assertTrue(list.isShown());
    }
}
