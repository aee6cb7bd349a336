/*
 * Drives the trip-adding screens under Robolectric against a TripServer that answers the travel
 * endpoints with canned JSON. One test types a train number, waits for its stops to load, picks a
 * boarding stop and then a leaving stop, and checks the intent that opens the preview. The other
 * starts that preview with the extras a scan supplies, waits for its stops, then submits and
 * checks the request and the reload event. Each test builds a fresh server in setUp and closes it
 * in tearDown.
 */
package com.fendator.trips.library;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.trips.library.act.AddTripActivity;
import com.fendator.trips.library.act.TrainsAddCompleteActivity;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.event.HomeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a trip from a scanned ticket: the preview the home screen opens with the scanned code
 * (as its decodeNet hands it over), then submit; the home list is told to reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w400dp-h3000dp")
public class AddTripTest {
    /**
     * Prefix shared by the travel endpoints. TripServer matches the exact encoded path, so TRIP
     * plus the endpoint name must equal what the app requests.
     */
    static final String TRIP = "/wifiapps/appFrontEnd/v2/travel/";

    /**
     * A new server for each test, so answers and recorded requests never carry over from one test
     * to the next.
     */
    private TripServer server;

    @Before
    public void setUp() throws Exception {
        // Constructing the server starts it, resets the click guards and points app.server at its
        // port, so it must exist before any activity is built.
        server = new TripServer();
    }

    @After
    public void tearDown() throws Exception {
        // Clears app.server and shuts the server down, so no later test sees a property that
        // points at a closed port.
        server.close();
    }

    /**
     * EventBus subscriber standing in for the home list. It counts each HomeEvent, so a test can
     * assert that a submit asks for exactly one reload.
     */
    public static class Home {
        int reloads;

        @Subscribe
        public void on(HomeEvent event) {
            reloads++;
        }
    }

    /**
     * Builds the stop bean the preview reads from its startchoose and endchoose extras, with the
     * train fixed to G1. The epoch-millisecond times are stored as strings, so 1700000000000
     * becomes "1700000000000".
     */
    static ChooseStandBean end(String name, String code, String time, long start, long arrive) {
        ChooseStandBean bean = new ChooseStandBean();
        bean.setStation("G1");
        bean.setStationname(name);
        bean.setStationcode(code);
        bean.setTime(time);
        bean.setStarttime("" + start);
        bean.setEndtime("" + arrive);
        return bean;
    }

    @Test
    public void trainEnteredThenBoardingAndLeavingStopsPicked() throws Exception {
        // Departure is one day (86,400,000 ms) from now. The other stops are offset from it: Jinan
        // arrives after 88 min (5,280,000 ms) and leaves after 90 min (5,400,000 ms), and Shanghai
        // follows after 268 min (16,080,000 ms).
        long start = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
        server.answer(TRIP + "getTrainQuery", "{'status':0,'data':{'stopTime':["
                + "{'stationTrainCode':'G1','stationName':'北京南','stationTelecode':'VNP','startTime':'0900','startTimestamp':" + start + ",'arriveTimestamp':" + start + "},"
                + "{'stationTrainCode':'G1','stationName':'济南西','stationTelecode':'JGK','startTime':'1032','startTimestamp':" + (start + 5400000) + ",'arriveTimestamp':" + (start + 5280000) + "},"
                + "{'stationTrainCode':'G1','stationName':'上海虹桥','stationTelecode':'AOH','startTime':'1328','startTimestamp':" + (start + 16080000) + ",'arriveTimestamp':" + (start + 16080000) + "}]}}");
        // setup() takes the activity through create, start and resume, so its views exist before
        // text is entered.
        AddTripActivity add = Robolectric.buildActivity(AddTripActivity.class).setup().get();
        ((android.widget.EditText) add.findViewById(R.id.add_trip_train)).setText("g1");
        add.findViewById(R.id.add_trip_query).performClick();
        final android.widget.ListView stops = (android.widget.ListView) add.findViewById(R.id.add_trip_list);
        // The query runs off the main thread, so waitFor idles the main looper until all three
        // stops from the canned answer are listed.
        TripServer.waitFor(() -> stops.getAdapter().getCount() == 3);
        assertEquals("G1", server.requests(TRIP + "getTrainQuery").get(0).getRequestUrl().queryParameter("trainCode"));
        // The order of the picks matters: position 1 (Jinan) comes back as startchoose and
        // position 2 (Shanghai) as endchoose in the started intent.
        stops.performItemClick(null, 1, 1);
        stops.performItemClick(null, 2, 2);
        // The preview is checked through the intent that would start it, without launching that
        // activity.
        Intent preview = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(TrainsAddCompleteActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("济南西", ((ChooseStandBean) preview.getSerializableExtra("startchoose")).getStationname());
        assertEquals("上海虹桥", ((ChooseStandBean) preview.getSerializableExtra("endchoose")).getStationname());
        assertEquals("G1", preview.getStringExtra("train"));
    }

    @Test
    public void previewThenSubmitScannedTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a logged-in user, so the preview and its submit run as that user.
        BeanUser.save(context, "{\"id\":\"7\",\"login\":true,\"accessToken\":\"tok\"}");
        long day = 24 * 60 * 60 * 1000L;
        long start = System.currentTimeMillis() + day;
        long arrive = start + 4 * 60 * 60 * 1000L;
        // trainDate is the departure day as yyyyMMdd in the default time zone, and the preview's
        // stop query must send exactly this string.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(start));
        // Three answers are set up: the stops with weather at both ends, an empty list of earlier
        // trains, and a success for the scan-add endpoint. Any other path, addTravel included,
        // gets a 404 from TripServer.
        server.answer(TRIP + "getTrainQuery", ("{'status':0,'data':{'stopTime':["
                + "{'stationName':'北京南','stationTelecode':'VNP','startTime':'0900','arriveTime':'','startTimestamp':" + start + ",'arriveTimestamp':" + start + ",'distance':0,'lat':'39.86','lon':'116.37','ticketDelay':0},"
                + "{'stationName':'上海虹桥','stationTelecode':'AOH','startTime':'1300','arriveTime':'1300','startTimestamp':" + arrive + ",'arriveTimestamp':" + arrive + ",'distance':1318,'lat':'31.19','lon':'121.32','ticketDelay':0}],"
                + "'line':[],'fromWeather':{'date':'明天','day':'晴','lowTemp':'1','highTemp':'9','dayWindDirect':'北风'},"
                + "'toWeather':{'date':'明天','day':'雨','lowTemp':'6','highTemp':'11','dayWindDirect':'南风'}}}"))
                .answer(TRIP + "queryQianXu", "{'status':0,'data':[]}")
                .answer(TRIP + "addByScanQR", "{'code':0,'msg':'添加成功'}");

        // These extras mirror what a scan hands over, and scan carries the ticket code that the
        // submit has to send as ticketInfo.
        Intent intent = new Intent(context, TrainsAddCompleteActivity.class)
                .putExtra("startchoose", end("北京南", "VNP", "0900", start, start))
                .putExtra("endchoose", end("上海虹桥", "AOH", "1300", arrive, arrive))
                .putExtra("date", date)
                .putExtra("train", "G1")
                .putExtra("week", "星期五")
                .putExtra("scan", "TICKET-CODE-1");
        final TrainsAddCompleteActivity activity = Robolectric.buildActivity(TrainsAddCompleteActivity.class, intent).setup().get();
        final RecyclerView stops = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Waits until both stops from the canned answer are bound in the RecyclerView.
        TripServer.waitFor(() -> stops.getAdapter().getItemCount() == 2);
        assertEquals(date, server.requests(TRIP + "getTrainQuery").get(0).getRequestUrl().queryParameter("trainDate"));
        // Departure is one day ahead, so the countdown reads one day, and the station 上海虹桥 is
        // shown as its city, 上海.
        assertEquals("1天后出发", ((TextView) activity.findViewById(R.id.tv_setout)).getText().toString());
        assertEquals("计划出发", ((TextView) activity.findViewById(R.id.tv_next)).getText().toString());
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tv_to_city)).getText().toString());
        assertEquals("G1", ((TextView) activity.findViewById(R.id.tv_train)).getText().toString());

        // The subscriber is registered only around the submit and unregistered in finally, so a
        // timed-out wait does not leave it on the shared default bus.
        Home home = new Home();
        EventBus.getDefault().register(home);
        try {
            // The alarm box is ticked before the submit, so the add request must carry alarm=true.
            activity.findViewById(R.id.cb_alarm).performClick();
            activity.findViewById(R.id.submit).performClick();
            // The activity finishes once the add succeeds, and waiting for that keeps the request
            // and event checks from racing the network call.
            TripServer.waitFor(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(home);
        }
        RecordedRequest add = server.requests(TRIP + "addByScanQR").get(0);
        assertEquals("TICKET-CODE-1", add.getRequestUrl().queryParameter("ticketInfo"));
        assertEquals("true", add.getRequestUrl().queryParameter("alarm"));
        assertEquals(1, home.reloads);
        // A scanned trip is added only through addByScanQR, so the plain addTravel endpoint must
        // see no request.
        assertTrue(server.requests(TRIP + "addTravel").isEmpty());
    }
}
