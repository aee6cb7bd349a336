/*
 * Opens the detail screen for trip 7 against one TripServer shared by the whole class, and checks
 * what the screen draws from one canned detail answer. The checks cover status and countdown,
 * earlier trains, city names, weather and plate limits, the stop list, the station-board event,
 * the map and its refreshed train marker, the coach link, the full map and the earlier-trains
 * screen. The stop times are built around the current moment, so the train is always between its
 * second and third stops when the test runs.
 */
package com.fendator.trips.library;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fendator.base.event.EventSmallScreenActivity;
import com.fendator.hotel.library.utils.DB;
import com.fendator.trips.library.act.JourneyDetailActivity;
import com.fendator.trips.library.act.MapDetailActivity;
import com.fendator.trips.library.act.TrainsQianXuActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A trip's detail, as the home screen's trip list opens it (extra detailId).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class JourneyDetailTest {
    /**
     * Prefix of the travel endpoints; TripServer matches on the exact encoded path.
     */
    static final String TRIP = "/wifiapps/appFrontEnd/v2/travel/";

    /**
     * Static because it serves the whole class: the hotel city-list answer has to be in place
     * before the app first starts.
     */
    private static TripServer server;

    /** Up before the app starts: on a fresh install the app's start loads the hotel city list. */
    @BeforeClass
    public static void setUp() throws Exception {
        // The city list maps 上海 to code 0201, and the hotel search is later expected to send that
        // code as cityCode.
        server = new TripServer().answer("/wifiapps/hotel/citys", "{'status':0,'data':[{'cityName':'上海','cityCode':'0201'}]}");
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Runs once after all tests; close also clears app.server.
        server.close();
    }

    /**
     * EventBus subscriber that collects each EventSmallScreenActivity, so the test can read which
     * station's board was asked for.
     */
    public static class Boards {
        final List<EventSmallScreenActivity> events = new ArrayList<>();

        @Subscribe
        public void on(EventSmallScreenActivity event) {
            events.add(event);
        }
    }

    /**
     * Builds one stop as single-quoted JSON with today's yyyyMMdd as trainDate. arriveTime and
     * startTime are the HHmm of the given epoch milliseconds in the default time zone, so a start
     * at 14:05 gives '1405'. The delay argument goes into ticketDelay.
     */
    static String stop(String name, String code, long arrive, long start, int distance, String lat, String lon, int delay) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return "{'trainDate':'" + today + "','stationTrainCode':'G1','stationName':'" + name + "','stationTelecode':'" + code
                + "','arriveTime':'" + new SimpleDateFormat("HHmm").format(new Date(arrive)) + "','startTime':'"
                + new SimpleDateFormat("HHmm").format(new Date(start)) + "','arriveTimestamp':" + arrive + ",'startTimestamp':" + start
                + ",'distance':" + distance + ",'lat':'" + lat + "','lon':'" + lon + "','ticketDelay':" + delay + "}";
    }

    static String detail() {
        // All times are relative to now: Beijing was left 60 min ago, Jinan was reached 10 min ago
        // and left 8 min ago with a 5 min delay, and Shanghai is 120 min ahead. That puts the
        // train on its way to Shanghai.
        long now = System.currentTimeMillis();
        long min = 60 * 1000L;
        return "{'status':0,'data':{'stopTime':["
                + stop("北京南", "VNP", now - 60 * min, now - 60 * min, 0, "39.86", "116.37", 0) + ","
                + stop("济南西", "JGK", now - 10 * min, now - 8 * min, 406, "36.66", "116.89", 5) + ","
                + stop("上海虹桥", "AOH", now + 120 * min, now + 120 * min, 1318, "31.19", "121.32", 0) + "],"
                + "'fromWeather':{'date':'12月17日','day':'晴','dayWeatherPic':'','lowTemp':'-2','highTemp':'8','dayWindDirect':'北风'},"
                + "'toWeather':{'date':'12月17日','day':'多云','dayWeatherPic':'','lowTemp':'5','highTemp':'12','dayWindDirect':'东风'},"
                + "'fromWhxx':{'xxweihao':[1,6]},'toWhxx':{'xxweihao':[2,7]},"
                + "'line':[{'nodeLat':'39.86','nodeLng':'116.37'},{'nodeLat':'36.66','nodeLng':'116.89'},{'nodeLat':'31.19','nodeLng':'121.32'}],"
                + "'travel':{'id':'7','fromStationName':'北京南','toStationName':'上海虹桥'},"
                + "'trainsetTypeInfo':{'trainsetType':'CR400AF','trainsetTypeName':'复兴号','trainsetTypeImgUrl':'','networkType':'WiFi',"
                + "'coachCount':'8','mealCoach':'5车','capacity':'576','currentSpeed':'350','fullLength':'209m'}}}";
    }

    @Test
    public void statusStopsWeatherMapHotelsCoachAndBoards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app's start-up requests the hotel city list. Waiting until DB holds a city makes
        // sure a city code exists before the hotel search runs.
        TripServer.waitFor(() -> DB.getCity(context) != null);
        // hotelList returns two ids but hotelsByIds describes only h1, which is why the wait below
        // expects a single hotel row.
        server.answer(TRIP + "getTravelDetail", detail())
                .answer(TRIP + "queryQianXu", "{'status':0,'data':[{'trainCode':'G101','trainDescripe':'前序 07:00 北京南'},{'trainCode':'G1','trainDescripe':'本车'}]}")
                .answer("/wifiapps/hotel/hotelList", "{'status':0,'data':{'allHotelIds':'h1,h2'}}")
                .answer("/wifiapps/hotel/hotelsByIds", "{'status':0,'data':[{'hotelId':'h1','hotelName':'虹桥宾馆','basePrice':299.0,'hotelScore':4.5}]}");

        Intent intent = new Intent(context, JourneyDetailActivity.class).putExtra("detailId", "7");
        final JourneyDetailActivity activity = Robolectric.buildActivity(JourneyDetailActivity.class, intent).setup().get();
        final RecyclerView hotels = (RecyclerView) activity.findViewById(R.id.hotel_recyclerview);
        final View qianxu = activity.findViewById(R.id.tv_qianxu_fl);
        // The hotel and earlier-train loads finish separately, so the wait needs both the hotel
        // row and the now-visible earlier-trains line.
        TripServer.waitFor(() -> hotels.getAdapter().getItemCount() == 1 && qianxu.getVisibility() == View.VISIBLE);
        assertEquals("7", server.requests(TRIP + "getTravelDetail").get(0).getRequestUrl().queryParameter("id"));
        assertEquals("0201", server.requests("/wifiapps/hotel/hotelList").get(0).getRequestUrl().queryParameter("cityCode"));

        // status and countdown
        assertEquals("行程进行中", text(activity, R.id.tv_setout));
        assertEquals("下一站:上海虹桥", text(activity, R.id.tv_next));
        // Shanghai was 120 min ahead when the JSON was built, and by the time the text is drawn
        // the countdown may have dropped a minute, so either 1h59m or 2h0m is accepted.
        assertTrue(text(activity, R.id.tv_live_time), text(activity, R.id.tv_live_time).startsWith("预计1时59分后到达上海虹桥站")
                || text(activity, R.id.tv_live_time).startsWith("预计2时0分后到达上海虹桥站"));
        // Of the two entries in the queryQianXu answer, the first, G101, is the one shown in the
        // title.
        assertEquals("G101", text(activity, R.id.tv_qianxu_title));

        // weather and plate restrictions at both ends, station names shown as their cities
        assertEquals("北京", text(activity, R.id.tv_from_city));
        assertEquals("上海", text(activity, R.id.tv_to_city));
        // fromWeather gives -2 and 8, which are joined with ℃ and a full-width tilde.
        assertEquals("-2℃～8℃", text(activity, R.id.tv_from_hotNum));
        // The xxweihao lists [1,6] and [2,7] are shown joined with commas.
        assertEquals("当日限行 1,6", text(activity, R.id.tv_from_xx_detail));
        assertEquals("当日限行 2,7", text(activity, R.id.tv_to_xx_detail));

        // stops: collapsed to both ends, then all of them
        RecyclerView stops = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Collapsed, the list shows only the two end stops. The switch then expands it to all
        // three and relabels itself 收起.
        assertEquals(2, stops.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_switch).performClick();
        stops = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals(3, stops.getAdapter().getItemCount());
        assertEquals("收起", text(activity, R.id.tv_switch));
        // Idling the looper lets the RecyclerView lay out its rows, so getChildAt(1) reaches Jinan
        // and its 5 min delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚点5分", ((TextView) stops.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        // a station opens its small board
        Boards boards = new Boards();
        EventBus.getDefault().register(boards);
        // Tapping the first row's time asks for Beijing South's board. The checks run after
        // unregistering, so they rely on the event being delivered during the click.
        stops.getChildAt(0).findViewById(R.id.tv_endtime).performClick();
        EventBus.getDefault().unregister(boards);
        assertEquals("北京南", boards.events.get(0).getStation());
        assertEquals("VNP", boards.events.get(0).getStationCode());

        // the map: stations, and the train between Jinan and Shanghai, refreshed every 10 s
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        // The train marker's latitude must lie between Jinan (36.66) and Shanghai (31.19), the two
        // stops the train is travelling between.
        Marker train = trainMarker(map);
        assertTrue(train.getPosition().latitude <= 36.66 && train.getPosition().latitude > 31.19);
        // Advancing the main looper by 10 s triggers the refresh, which must replace the train
        // marker with a new one and remove the old marker.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Marker moved = trainMarker(map);
        assertTrue(moved != train && train.isRemoved());

        // coach information opens the coach screen
        assertEquals("复兴号", text(activity, R.id.tv_car_type));
        activity.findViewById(R.id.tv_car_type).performClick();
        // The coach screen is opened by an action string instead of a class, and the train code
        // travels with it.
        Intent coach = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torsanix.activity.CoachDetailActivity", coach.getAction());
        assertEquals("G1", coach.getStringExtra("train"));

        // the full map and the trains running before this one
        activity.findViewById(R.id.map_click).performClick();
        Intent mapIntent = shadowOf(activity).getNextStartedActivity();
        // The full map is built from the intent the map tap started, and must show five markers
        // and a polyline through the three line nodes.
        MapDetailActivity mapScreen = Robolectric.buildActivity(MapDetailActivity.class, mapIntent).setup().get();
        AMap full = ((MapView) mapScreen.findViewById(R.id.map_detail_map)).getMap();
        assertEquals(5, full.getMapScreenMarkers().size());
        assertEquals(3, full.getPolylines().get(0).getPoints().size());
        activity.findViewById(R.id.tv_qianxu_fl).performClick();
        // The earlier-trains screen must list both entries from the queryQianXu answer.
        TrainsQianXuActivity order = Robolectric.buildActivity(TrainsQianXuActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(2, ((android.widget.ListView) order.findViewById(R.id.qianxu_list)).getAdapter().getCount());
    }

    /**
     * Reads a TextView's current text; an id that is not a TextView fails the cast.
     */
    static String text(JourneyDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the only marker whose attached object is a String, and fails the test if there is
     * none or more than one.
     */
    static Marker trainMarker(AMap map) {
        Marker found = null;
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof String) {
                assertTrue("one train marker", found == null);
                found = m;
            }
        }
        assertTrue("a train marker", found != null);
        return found;
    }
}
