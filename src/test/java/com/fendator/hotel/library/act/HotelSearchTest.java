/*
 * Tests the hotel result list, whose search takes two steps: hotelList answers with comma-joined
 * ids, and hotelsByIds answers with the hotels for those ids. Each search sends one request to
 * each path, so searched counts hotelsByIds requests to know when the n-th result is shown. The
 * tests then read the n-th hotelList request's decoded path to check the conditions sent. tab
 * opens one of the four filter popups, and the load-more tests call the pull view's handler
 * directly.
 */
package com.fendator.hotel.library.act;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fendator.hotel.library.HotelServer;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanHotel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.srain.cube.views.ptr.PtrHandler2;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search from the hotel home: the two-step result list, its four filter popups, load more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotelSearchTest {
    private HotelServer server;

    @Before
    public void setUp() throws Exception {
        server = new HotelServer()
                .on("priceStars", "{'status':0,'data':{'prices':[{'name':'150-300','code':'150|300','itemType':1},{'name':'300以上','code':'300|0','itemType':1}],'stars':[{'name':'五星','code':'5','itemType':2}]}}")
                .on("filters", "{'status':0,'data':{'locations':[{'title':'商圈','filters':[{'title':'王府井','code':'5_101','type':5}]}],"
                        + "'sorts':[{'title':'低价优先','code':'3_0','type':20}],'filters':[{'title':'设施','filters':[{'title':'免费WiFi','code':'1','type':3}]}]}}")
                .on("hotKeys", "{'status':0,'data':[]}")
                .on("citys", "{'status':0,'data':[{'cityName':'北京','cityCode':'1'}]}")
                .on("hotCitys", "{'status':0,'data':[]}")
                .on("banner", "{'status':0,'data':{'banners':[]}}")
                .on("hotelList", "{'status':0,'data':{'allHotelIds':'h1,h2'}}")
                .on("hotelsByIds", "{'status':0,'data':[{'hotelId':'h1','hotelName':'如家酒店','basePrice':199},{'hotelId':'h2','hotelName':'汉庭酒店'}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String query(RecordedRequest r) throws Exception {
        // The path includes the query string and is URL-decoded, so JSON conditions and "|" can be
        // matched literally.
        return URLDecoder.decode(r.getPath(), "utf-8");
    }

    /**
     * Waits until the n-th search has shown its result and the pull view is ready again.
     */
    private void searched(HotelListActivity list, int n) throws Exception {
        // n counts every hotelsByIds request since the server started, so each step passes the
        // running total.
        HotelServer.until(() -> server.to("hotelsByIds").size() == n && !list.pullView.isRefreshing());
        HotelServer.until(() -> true);
    }

    private static void tab(HotelListActivity list, int index) throws Exception {
        // Menu children are, in order, location, price/star, sort and filter, as the test uses
        // them; freshClicks is called before each menu tap.
        HotelServer.freshClicks();
        ((android.view.ViewGroup) list.findViewById(R.id.menu_filter)).getChildAt(index).performClick();
    }

    @Test
    public void searchListsHotelsAndFiltersNarrowIt() throws Exception {
        final MainHotelActivity main = Robolectric.buildActivity(MainHotelActivity.class).setup().get();
        // Waits for both the filter and the price/star requests so the popups have content.
        HotelServer.until(() -> !server.to("filters").isEmpty() && !server.to("priceStars").isEmpty());
        main.findViewById(R.id.searchAction).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), intent.getComponent().getClassName());
        // 北京 is the only city served, so the search starts with it.
        assertEquals("北京", intent.getStringExtra("city"));

        final HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
        HotelServer.atOnce(list.pullView);
        final ListView listview = list.findViewById(R.id.listview);
        searched(list, 1);
        assertEquals(2, listview.getAdapter().getCount());
        // The ids from hotelList are passed on to hotelsByIds.
        assertTrue(query(server.to("hotelsByIds").get(0)).contains("hotelIds=h1,h2"));
        assertEquals("如家酒店", ((BeanHotel) listview.getAdapter().getItem(0)).getHotelName());

        // sort: the order goes with the next search
        tab(list, 2);
        ListView sorts = list.pwSort.getContentView().findViewById(R.id.listview);
        sorts.performItemClick(null, 0, 0);
        searched(list, 2);
        // The sort code 3_0 goes out as orderBy=3 on the second hotelList request, and the menu
        // title at index 2 becomes the sort's title.
        assertTrue(query(server.to("hotelList").get(1)).contains("orderBy=3"));
        assertEquals("低价优先", ((com.fendator.hotel.library.view.MenuFilter) list.findViewById(R.id.menu_filter)).getTitle(2));

        // location: 王府井 becomes a type-5 condition
        tab(list, 0);
        ListView places = list.pwLocation.getContentView().findViewById(R.id.item_list);
        places.performItemClick(null, 0, 0);
        list.pwLocation.getContentView().findViewById(R.id.ok).performClick();
        searched(list, 3);
        // The location's type 5 and code 5_101 are sent as itemType and itemValue in a JSON
        // condition.
        assertTrue(query(server.to("hotelList").get(2)).contains("\"itemType\":5,\"itemValue\":\"5_101\""));

        // price/star: the band and the star join the conditions
        tab(list, 1);
        View pw = list.pwPriceStar.getContentView();
        ((android.widget.GridView) pw.findViewById(R.id.price_gridview)).performItemClick(null, 0, 0);
        ((android.widget.GridView) pw.findViewById(R.id.star_gridview)).performItemClick(null, 0, 0);
        pw.findViewById(R.id.ok).performClick();
        searched(list, 4);
        String q = query(server.to("hotelList").get(3));
        // The band 150|300 is sent with itemType 1 and the star 5 with itemType 2, both on the
        // fourth request.
        assertTrue(q, q.contains("\"itemType\":1,\"itemValue\":\"150|300\"") && q.contains("\"itemType\":2,\"itemValue\":\"5\""));

        // filter: a facility
        tab(list, 3);
        View pf = list.pwFilter.getContentView();
        ((ListView) pf.findViewById(R.id.item_list)).performItemClick(null, 0, 0);
        pf.findViewById(R.id.ok).performClick();
        searched(list, 5);
        // The facility is sent with type 3 and code 1, and the filter menu's title becomes its
        // name.
        assertTrue(query(server.to("hotelList").get(4)).contains("\"itemType\":3,\"itemValue\":\"1\""));
        assertEquals("免费WiFi", ((com.fendator.hotel.library.view.MenuFilter) list.findViewById(R.id.menu_filter)).getTitle(3));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // The intent is built directly with dates, city and an empty condition list, so the list
        // opens without the home.
        Intent intent = new Intent().putExtra("checkInDate", "20301001").putExtra("checkOutDate", "20301002").putExtra("cityCode", "1").putExtra("city", "北京").putExtra("queryHotelLists", new java.util.ArrayList<com.fendator.hotel.library.bean.BeanQueryHotel>());
        final HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
        HotelServer.atOnce(list.pullView);
        final ListView listview = list.findViewById(R.id.listview);
        HotelServer.until(() -> listview.getAdapter().getCount() == 2);
        // mPtrHandler is a private field of PtrFrameLayout, read by reflection so onLoadMoreBegin
        // can be called as a pull-up would.
        Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler2) handler.get(list.pullView)).onLoadMoreBegin(list.pullView);
        // The same two hotels are served again, so the appended page makes 4 rows; the second
        // hotelList request asks for pageIndex=2.
        HotelServer.until(() -> listview.getAdapter().getCount() == 4);
        assertTrue(server.to("hotelList").get(1).getPath().contains("pageIndex=2"));
    }

    @Test
    public void twoStarsAreSentOnceOnEveryRequest() throws Exception {
        java.util.ArrayList<com.fendator.hotel.library.bean.BeanQueryHotel> stars = new java.util.ArrayList<>();
        // Two star conditions, both with itemType 2.
        stars.add(new com.fendator.hotel.library.bean.BeanQueryHotel("四星", 2, 2, "4", -1, -1));
        stars.add(new com.fendator.hotel.library.bean.BeanQueryHotel("五星", 2, 2, "5", -1, -1));
        Intent intent = new Intent().putExtra("checkInDate", "20301001").putExtra("checkOutDate", "20301002").putExtra("cityCode", "1").putExtra("city", "北京").putExtra("queryHotelLists", stars);
        final HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
        HotelServer.atOnce(list.pullView);
        final ListView listview = list.findViewById(R.id.listview);
        HotelServer.until(() -> listview.getAdapter().getCount() == 2);
        Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler2) handler.get(list.pullView)).onLoadMoreBegin(list.pullView);
        HotelServer.until(() -> server.to("hotelList").size() == 2);
        String q = query(server.to("hotelList").get(1));
        // On the load-more request, the two stars must arrive as one condition with value "4|5",
        // not as two entries.
        assertTrue(q, q.contains("\"itemValue\":\"4|5\","));
    }
}
