/*
 * Robolectric tests of the train ticket search, with a TripServer faking the rail and ticket
 * endpoints. Answers are registered per path, and for one path per query parameter, while each
 * request is recorded for later assertions. record builds '|'-separated left-ticket rows, texts
 * flattens visible TextViews into one string, and search builds a result-screen intent directly.
 * The tests cover a direct search from the home tile, a moved query path, overnight arrivals, a
 * business seat with no fare, transfer itineraries with their sorting, and a transfer screen whose
 * 复兴号 list request fails.
 */
package com.drasania.trip.library;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasania.trip.library.Activity.OptimActivity;
import com.drasania.trip.library.Activity.TrainTicketInQuiriesActivity;
import com.drasania.trip.library.Activity.TrainTicketTransitInQuiriesActivity;
import com.fendator.base.act.StationActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.trips.library.TripServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ticket search from the travel tab's ticket tile (OptimActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w400dp-h3000dp")
public class TicketSearchTest {
    /**
     * Paths of the rail and ticket endpoints; TripServer matches requests against them by path.
     */
    static final String QUERY = "/otn/leftTicket/query";
    static final String REVIVAL = "/wifiapps/ticket/api/trainType/getRevivalTrain";
    static final String PRICE = "/wifiapps/ticket/api/trainTicketList/queryTrainTicketPriceList";
    static final String TIMETABLE = "/otn/czxx/queryByTrainNo";
    static final String TRANSIT_STATIONS = "/wifiapps/ticket/api/stoptime/queryTransitStationList";
    static final String TRANSIT = "/wifiapps/ticket/api/stoptime/queryTransitOption";

    /**
     * Created in setUp and closed in tearDown, so answers and recorded requests never carry over
     * between tests.
     */
    private TripServer server;

    @Before
    public void setUp() throws Exception {
        server = new TripServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** A left-ticket record: fields as 12306 numbers them, '|'-separated. */
    static String record(String trainNo, String code, String from, String to, String start, String arrive, String lishi,
                         String ze, String zy, String swz) {
        // Makes 37 fields, all empty first, so every index the parser may read exists. For
        // example, G1 from SHH to VNP puts 240000G10101 at 2, G1 at 3, and SHH at both 4 and 6.
        String[] f = new String[37];
        java.util.Arrays.fill(f, "");
        f[1] = "预订";
        f[2] = trainNo;
        f[3] = code;
        f[4] = from;
        f[5] = to;
        f[6] = from;
        f[7] = to;
        f[8] = start;
        f[9] = arrive;
        f[10] = lishi;
        f[18] = "1";
        f[30] = ze;
        f[31] = zy;
        f[32] = swz;
        f[36] = "0";
        return String.join("|", f);
    }

    /**
     * Joins the text of every visible TextView below view, depth first, each followed by a space,
     * so assertions can search one string, e.g. a day header starting "第1天 ". Only the TextView's
     * own visibility is checked, not its parents'.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void directTrainsWithSeatsAndPrices() throws Exception {
        // G1 and G3 run the same route, and the revival answer names only G1, so G1 goes to the
        // head list and G3 to the main list. Prices come in tenths of a yuan: '05530' shows as
        // ￥553.0 and '17480' as ￥1748.0.
        server.answer(QUERY, "{'httpstatus':200,'status':true,'data':{'flag':'1','result':['"
                + record("240000G10101", "G1", "SHH", "VNP", "09:00", "13:28", "04:28", "有", "10", "5") + "','"
                + record("240000G10301", "G3", "SHH", "VNP", "08:00", "12:40", "04:40", "3", "无", "--") + "']}}")
                .answer(REVIVAL, "{'status':0,'data':['G1']}")
                .answer(PRICE, "{'status':0,'data':[{'trainNo':'240000G10101','secondClassSeat':'05530','firstClassSeats':'09330','businessAndSpecialSeat':'17480','distance':'1318'},"
                        + "{'trainNo':'240000G10301','secondClassSeat':'05530','firstClassSeats':'09330','distance':'1318'}]}");

        OptimActivity home = Robolectric.buildActivity(OptimActivity.class).setup().get();
        // Fields are looked up under the container, where the ticket tile's views live.
        View root = home.findViewById(R.id.optim_container);

        // the start station from the picker
        root.findViewById(R.id.wifi_originating_place).performClick();
        // Tapping the origin starts the station picker rather than changing the field itself.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), pick.getComponent().getClassName());
        ContactSortModel nanjing = new ContactSortModel();
        nanjing.setStationName("南京南");
        nanjing.setStationCode("NKH");
        nanjing.setPinyin("nanjingnan");
        nanjing.setPinyinShort("njn");
        nanjing.setStationOrder(9);
        // Feeds the picker's answer back as the activity result, with the station under
        // contactSortModel.
        shadowOf(home).receiveResult(pick, 2, new Intent().putExtra("contactSortModel", nanjing));
        assertEquals("南京南", ((TextView) root.findViewById(R.id.wifi_originating_place)).getText().toString());

        // back to Beijing, then swap: Shanghai -> Beijing
        root.findViewById(R.id.wifi_originating_place).performClick();
        pick = shadowOf(home).getNextStartedActivity();
        ContactSortModel beijing = new ContactSortModel();
        beijing.setStationName("北京");
        beijing.setStationCode("BJP");
        beijing.setStationOrder(1);
        shadowOf(home).receiveResult(pick, 2, new Intent().putExtra("contactSortModel", beijing));
        // The destination, Shanghai here, becomes the origin, so the query below goes from SHH to
        // BJP.
        root.findViewById(R.id.wifi_switch).performClick();

        // the day after tomorrow, students
        root.findViewById(R.id.wifi_time).performClick();
        // The date picker is shown through a dialog fragment, so the looper runs before the picker
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Index 1 relies on one fragment being attached before the picker.
        Fragment picker = home.getSupportFragmentManager().getFragments().get(1);
        DatePickerDialog dialog = (DatePickerDialog) ((android.support.v4.app.DialogFragment) picker).getDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Two days after today, so the test works on any run date.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the date callback update the field before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("MM月dd日").format(day.getTime()), ((TextView) root.findViewById(R.id.wifi_time)).getText().toString());
        // Ticks the student box, so the query carries purpose code 0X00 instead of ADULT.
        root.findViewById(R.id.wifi_renisCheckbox).performClick();

        root.findViewById(R.id.wifi_query).performClick();
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(TrainTicketInQuiriesActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("2", query.getStringExtra("xiabiao"));
        // the search is kept in the history row
        LinearLayout history = (LinearLayout) root.findViewById(R.id.linearLayout_site_record);
        // The newest search is the first child of the history row.
        assertEquals("上海--北京", ((TextView) history.getChildAt(0)).getText().toString());

        final TrainTicketInQuiriesActivity result = Robolectric.buildActivity(TrainTicketInQuiriesActivity.class, query).setup().get();
        final RecyclerView head = (RecyclerView) result.findViewById(R.id.train_head_RecyclerView);
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.train_XRecyclerView);
        // Waits until both lists are filled: one row each, from the two records.
        TripServer.waitFor(() -> head.getAdapter().getItemCount() == 1 && list.getAdapter().getItemCount() == 1);

        // The first query request shows what the home screen sent.
        RecordedRequest request = server.requests(QUERY).get(0);
        assertEquals("SHH", request.getRequestUrl().queryParameter("leftTicketDTO.from_station"));
        assertEquals("BJP", request.getRequestUrl().queryParameter("leftTicketDTO.to_station"));
        assertEquals("0X00", request.getRequestUrl().queryParameter("purpose_codes"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                request.getRequestUrl().queryParameter("leftTicketDTO.train_date"));

        // Second-class stock 有 is shown as it is, while a number n shows as n张, e.g. business
        // stock 5 shows as (5张).
        String fuxing = texts(head.getChildAt(0));
        assertTrue(fuxing, fuxing.contains("G1") && fuxing.contains("复兴号") && fuxing.contains("二等:￥553.0(有)")
                && fuxing.contains("商务:￥1748.0(5张)") && fuxing.contains("上海") && fuxing.contains("北京南"));
        String other = texts(list.getChildAt(0));
        // G3's second class has stock 3, so it shows (3张); the distance 1318 from the price answer
        // shows in kilometres.
        assertTrue(other, other.contains("G3") && other.contains("二等:￥553.0(3张)") && other.contains("1318千米"));

        // a train's timetable, one section a day of its run
        server.answer(TIMETABLE, "{'data':{'data':[{'station_no':'01','station_name':'上海','arrive_time':'----','start_time':'22:00','stopover_time':'----','isEnabled':true},"
                + "{'station_no':'02','station_name':'南京南','arrive_time':'23:50','start_time':'23:52','stopover_time':'2分钟','isEnabled':true},"
                + "{'station_no':'03','station_name':'北京南','arrive_time':'04:28','start_time':'04:28','stopover_time':'----','isEnabled':true}]}}");
        // Tapping G1's train number asks for the timetable by its train_no and shows it in a
        // dialog. The run leaves at 22:00, and Beijing's arrival at 04:28 is earlier than
        // Nanjing's departure at 23:52, so Beijing starts day 2.
        head.getChildAt(0).findViewById(R.id.item_hean_checi).performClick();
        TripServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pinnedListView) != null);
        assertEquals("240000G10101", server.requests(TIMETABLE).get(0).getRequestUrl().queryParameter("train_no"));
        android.widget.ListView timetable = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pinnedListView);
        android.widget.ListAdapter rows = timetable.getAdapter();
        // two days: a header and two stops, a header and one stop, then the footer
        assertEquals(6, rows.getCount());
        String firstDay = texts(rows.getView(0, null, timetable));
        assertTrue(firstDay, firstDay.startsWith("第1天 "));
        // Row 2 is Nanjing, under the day-1 header in row 0 and Shanghai in row 1; its text gives
        // name, arrival and departure in that order.
        assertTrue(texts(rows.getView(2, null, timetable)).contains("南京南 23:50 23:52"));
        // Row 3 is the day-2 header, followed by Beijing and the footer.
        assertTrue(texts(rows.getView(3, null, timetable)).startsWith("第2天 "));
    }

    @Test
    public void movedQueryPathIsFollowed() throws Exception {
        // The first answer has status false and c_url leftTicket/queryZ, so the screen repeats the
        // search at /otn/leftTicket/queryZ, which alone holds the train.
        server.answer(QUERY, "{'c_url':'leftTicket/queryZ','c_name':'CLeftTicketUrl','status':false}")
                .answer("/otn/leftTicket/queryZ", "{'data':{'result':['"
                        + record("240000G10101", "G1", "VNP", "AOH", "09:00", "13:28", "04:28", "有", "10", "5") + "']}}")
                .answer(REVIVAL, "{'status':0,'data':[]}")
                .answer(PRICE, "{'status':0,'data':[]}");
        Intent intent = search("北京", "BJP", "上海", "SHH");
        TrainTicketInQuiriesActivity result = Robolectric.buildActivity(TrainTicketInQuiriesActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.train_XRecyclerView);
        TripServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The repeated search keeps the original parameters, e.g. to_station SHH.
        assertEquals("SHH", server.requests("/otn/leftTicket/queryZ").get(0).getRequestUrl().queryParameter("leftTicketDTO.to_station"));
    }

    /** G1 (复兴号, the head row) and G3 (the list), both leaving 23:50 and arriving 00:10 the next day. */
    private TrainTicketInQuiriesActivity overnight(String g1Price) throws Exception {
        // Only g1Price changes between the two tests that use this; G3's price stays fixed.
        server.answer(QUERY, "{'data':{'result':['"
                + record("240000G10101", "G1", "SHH", "VNP", "23:50", "00:10", "00:20", "有", "10", "5") + "','"
                + record("240000G10301", "G3", "SHH", "VNP", "23:50", "00:10", "00:20", "3", "无", "--") + "']}}")
                .answer(REVIVAL, "{'status':0,'data':['G1']}")
                .answer(PRICE, "{'status':0,'data':[" + g1Price + ",{'trainNo':'240000G10301','secondClassSeat':'05530','distance':'1318'}]}");
        Intent intent = search("上海", "SHH", "北京", "BJP");
        final TrainTicketInQuiriesActivity result = Robolectric.buildActivity(TrainTicketInQuiriesActivity.class, intent).setup().get();
        final RecyclerView head = (RecyclerView) result.findViewById(R.id.train_head_RecyclerView);
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.train_XRecyclerView);
        // Counts laid-out children, not adapter items, so the rows exist before their text is
        // read.
        TripServer.waitFor(() -> head.getChildCount() == 1 && list.getChildCount() == 1);
        return result;
    }

    @Test
    public void arrivalAfterMidnightIsMarkedNextDay() throws Exception {
        TrainTicketInQuiriesActivity result = overnight("{'trainNo':'240000G10101','secondClassSeat':'05530','distance':'1318'}");
        String head = texts(((RecyclerView) result.findViewById(R.id.train_head_RecyclerView)).getChildAt(0));
        String row = texts(((RecyclerView) result.findViewById(R.id.train_XRecyclerView)).getChildAt(0));
        // Both the head row and the list row mark the arrival with +1.
        assertTrue(head, head.contains("+1"));
        assertTrue(row, row.contains("+1"));
    }

    @Test
    public void businessSeatsWithoutFareShowTheBusinessStock() throws Exception {
        // G1 has a business stock of 5 but no businessAndSpecialSeat price, and first class at
        // '09330' with stock 10.
        TrainTicketInQuiriesActivity result = overnight("{'trainNo':'240000G10101','secondClassSeat':'05530','firstClassSeats':'09330','distance':'1318'}");
        String head = texts(((RecyclerView) result.findViewById(R.id.train_head_RecyclerView)).getChildAt(0));
        // With no fare, the business entry shows only its stock, while first class shows ￥933.0
        // with 10张.
        assertTrue(head, head.contains("商务:(5张)") && head.contains("一等:￥933.0(10张)"));
    }

    /** One itinerary Beijing -> Nanjing (G1) -> Shanghai (G7), with the seats of each leg. */
    private TripServer transferAnswers() {
        // Nanjing is the only transfer station. The two leg queries are told apart by parameter:
        // to_station NKH gets the G1 leg and from_station NKH the G7 leg. Prices are in tenths of
        // a yuan, e.g. lowestSumPrice 5930 shows as ￥593.0.
        return server.answer(TRANSIT_STATIONS, "{'status':0,'data':[{'stationName':'南京南','stationTelecode':'NKH','distance':1023}]}")
                .answer(TRANSIT, "{'status':0,'data':[{'stationTrainCode1':'G1','stationTrainCode2':'G7','fxhFlag1':true,"
                        + "'fromStationName':'北京南','fromStationTelecode':'VNP','fromStationStartTime':'0900',"
                        + "'transitStationName':'南京南','transitStationTelecode':'NKH','transitStationArriveTime':'1300','transitStationStartTime':'1330',"
                        + "'toStationName':'上海虹桥','toStationTelecode':'AOH','toStationArriveTime':'1430',"
                        + "'distance1':1023,'distance2':295,'totalDistance':1318,'travelTime1':240,'travelTime2':60,'totalTravelTime':330,"
                        + "'transitWaitTime':30,'lowestSumPrice':5930,'f_ze_price':4430,'t_ze_price':1500}]}")
                .answer(QUERY, "leftTicketDTO.to_station", "NKH", "{'data':{'result':['"
                        + record("240000G10101", "G1", "VNP", "NKH", "09:00", "13:00", "04:00", "有", "10", "5") + "']}}")
                .answer(QUERY, "leftTicketDTO.from_station", "NKH", "{'data':{'result':['"
                        + record("5l000G70100", "G7", "NKH", "AOH", "13:30", "14:30", "01:00", "12", "3", "--") + "']}}");
    }

    @Test
    public void transferItinerariesWithSeatsPerLegSortable() throws Exception {
        // G1 is listed as 复兴号 here, unlike in the failing-list test below.
        transferAnswers().answer(REVIVAL, "{'status':0,'data':['G1']}");

        OptimActivity home = Robolectric.buildActivity(OptimActivity.class).setup().get();
        View root = home.findViewById(R.id.optim_container);
        // the 复兴号 filter is no student ticket: the legs are asked for adults
        root.findViewById(R.id.wifi_vehicle).performClick();
        // The transfer search first shows a dialog, and its confirm button starts the result
        // screen.
        root.findViewById(R.id.wifi_zz_query).performClick();
        TripServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.trip_tv_confirm).performClick();
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(TrainTicketTransitInQuiriesActivity.class.getName(), query.getComponent().getClassName());
        // Transfer stations are asked for from BJP, the origin a fresh home screen starts with.
        assertEquals("BJP", server.requests(TRANSIT_STATIONS).get(0).getRequestUrl().queryParameter("fromStationCode"));

        final TrainTicketTransitInQuiriesActivity result = Robolectric.buildActivity(TrainTicketTransitInQuiriesActivity.class, query).setup().get();
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.train_XRecyclerView);
        // Waits for each leg's second-class seats: f_ze_price 4430 shows as ￥443.0 with stock 有,
        // and t_ze_price 1500 as ￥150.0 with stock 12.
        TripServer.waitFor(() -> list.getChildCount() == 1
                && texts(list.getChildAt(0)).contains("二等:￥443.0(有)") && texts(list.getChildAt(0)).contains("二等:￥150.0(12张)"));
        RecordedRequest itineraries = server.requests(TRANSIT).get(0);
        // Itineraries are asked for through the chosen station, sorted by W at first.
        assertEquals("NKH", itineraries.getRequestUrl().queryParameter("transitStationCode"));
        assertEquals("W", itineraries.getRequestUrl().queryParameter("sortType"));
        String row = texts(list.getChildAt(0));
        // totalTravelTime 330 minutes gives 5小时30分, and transitWaitTime 30 gives 换乘时间(30分).
        assertTrue(row, row.contains("5小时30分") && row.contains("￥593.0(起)") && row.contains("1318公里") && row.contains("换乘时间(30分)"));
        // ADULT here, where the direct search above sent 0X00.
        assertEquals("ADULT", server.requests(QUERY).get(0).getRequestUrl().queryParameter("purpose_codes"));

        // sorted by departure: asked again, ordered by the server
        result.findViewById(R.id.train_fachetimeLinearLayout).performClick();
        // Sorting sends a new itinerary request rather than reordering the rows locally.
        TripServer.waitFor(() -> server.requests(TRANSIT).size() == 2);
        assertEquals("S", server.requests(TRANSIT).get(1).getRequestUrl().queryParameter("sortType"));
    }

    @Test
    public void transferSeatsShowWhenTheFuxingListFails() throws Exception {
        // Only the legs and itineraries are answered here; REVIVAL is set inside the loop.
        transferAnswers();
        com.drasania.trip.library.Bean.TransitCity.Data nanjing = new com.drasania.trip.library.Bean.TransitCity.Data();
        nanjing.stationName = "南京南";
        nanjing.stationTelecode = "NKH";
        // Opens the transfer screen directly with Nanjing as the transit extra, skipping the home
        // screen and its dialog.
        Intent intent = search("北京", "BJP", "上海", "SHH").setClass(org.robolectric.RuntimeEnvironment.getApplication(),
                TrainTicketTransitInQuiriesActivity.class).putExtra("transit", nanjing);
        // the 复兴号 list not found, then answered with an error status and no list
        for (String revival : new String[]{null, "{'status':1}"}) {
            // The first pass leaves REVIVAL unanswered; the second answers it with status 1 and no
            // data.
            if (revival != null) {
                server.answer(REVIVAL, revival);
            }
            // Each pass builds a new screen from the same intent, so each makes its own requests.
            TrainTicketTransitInQuiriesActivity result = Robolectric.buildActivity(TrainTicketTransitInQuiriesActivity.class, intent).setup().get();
            final RecyclerView list = (RecyclerView) result.findViewById(R.id.train_XRecyclerView);
            TripServer.waitFor(() -> list.getChildCount() == 1
                    && texts(list.getChildAt(0)).contains("二等:￥443.0(有)") && texts(list.getChildAt(0)).contains("二等:￥150.0(12张)"));
        }
    }

    /** The ticket search for today, adult tickets, from one station to another. */
    private static Intent search(String fromName, String fromCode, String toName, String toCode) {
        // Only station names and codes are set; the pinyin and order fields stay unset.
        ContactSortModel from = new ContactSortModel();
        from.setStationName(fromName);
        from.setStationCode(fromCode);
        ContactSortModel to = new ContactSortModel();
        to.setStationName(toName);
        to.setStationCode(toCode);
        // Today's date as yyyy-MM-dd, purpose ADULT, and xiabiao and the other flags set to "0".
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TrainTicketInQuiriesActivity.class)
                .putExtra("wifi_renisCheckbox", "ADULT").putExtra("timedate", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))
                .putExtra("xiabiao", "0").putExtra("wifi_originating_place", from).putExtra("wifi_destination", to)
                .putExtra("GaoTieWifi", "0").putExtra("GaoTieChengJi", "0").putExtra("RuanWo", "0");
    }
}
