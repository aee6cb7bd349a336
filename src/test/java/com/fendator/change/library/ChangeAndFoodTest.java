/*
 * Runs the seat-change screens and the meal search screen against a local TripServer that answers
 * given paths with JSON and records the requests it receives. The notice test loads a page, then
 * agrees, which ends the notice screen and starts the offer list. The offer list shows one offer,
 * and clicking it sends an applyChange request carrying the offer's id. The other tests check that
 * an offered seat and a meal search send the trip's fields as query parameters. Each test gets its
 * own server, created in setUp and closed in tearDown.
 */
package com.fendator.change.library;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ChangeNoteCheckActivity;
import com.fendator.change.library.activity.ReleaseChangeActivity;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.trips.library.TripServer;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seat-change screens (notice, offers, offering a seat) and the meals screen the home screen
 * opens, each loading from its server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChangeAndFoodTest {
    /**
     * Every seat-change endpoint sits under this prefix, in both the answers and the request
     * lookups.
     */
    static final String CHANGE = "/wifiapps/appFrontEnd/v2/changeSeat/";

    private TripServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps answers and recorded requests from leaking between tests.
        server = new TripServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void noticeAgreedThenOffersListedAndOneAskedFor() throws Exception {
        server.answer(CHANGE + "agree", "{'code':0}")
                .answer(CHANGE + "queryChangeList", "{'status':0,'data':[{'id':'c9','trainCode':'G1','trainDate':'20261218','coachNo':'05','seatNo':'12F','wantSeat':'靠窗'}]}")
                .answer(CHANGE + "applyChange", "{'code':0}");
        Intent notice = new Intent(context, ChangeNoteCheckActivity.class).putExtra("url", "https://wifi.12306.cn/notice.html");
        final ChangeNoteCheckActivity note = Robolectric.buildActivity(ChangeNoteCheckActivity.class, notice).setup().get();
        // The URL extra must be loaded as given into the notice web view.
        assertEquals("https://wifi.12306.cn/notice.html", shadowOf((WebView) note.findViewById(R.id.change_web)).getLastLoadedUrl());
        note.findViewById(R.id.change_web_agree).performClick();
        // Waits until the notice screen finishes after the agree click instead of checking right
        // away.
        TripServer.waitFor(note::isFinishing);
        Intent next = shadowOf(note).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());

        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class, next).setup().get();
        final ListView list = (ListView) change.findViewById(R.id.change_list);
        TripServer.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row text combines coachNo "05", seatNo "12F" and wantSeat "靠窗" into "05车12F 换 靠窗".
        assertEquals("05车12F 换 靠窗", ((TextView) row.findViewById(R.id.change_item_seat)).getText().toString());
        list.performItemClick(row, 0, 0);
        // Clicking the row must lead to exactly one applyChange request, whose id parameter is the
        // offer's id "c9".
        TripServer.waitFor(() -> server.requests(CHANGE + "applyChange").size() == 1);
        assertEquals("c9", server.requests(CHANGE + "applyChange").get(0).getRequestUrl().queryParameter("id"));
    }

    @Test
    public void seatOfferedForATrip() throws Exception {
        server.answer(CHANGE + "releaseChange", "{'code':0}");
        // Gson here gets the text after single quotes are swapped for double quotes.
        JourneyBeanBase.DataBean trip = new Gson().fromJson("{'id':'7','trainCode':'G1','trainDate':'20261218','fromStationName':'北京南','toStationName':'上海虹桥'}"
                .replace('\'', '"'), JourneyBeanBase.DataBean.class);
        Intent intent = new Intent(context, ReleaseChangeActivity.class).putExtra("journeyBean", trip);
        final ReleaseChangeActivity release = Robolectric.buildActivity(ReleaseChangeActivity.class, intent).setup().get();
        // The trip line joins trainDate, trainCode and the two station names, the stations
        // separated by a dash.
        assertEquals("20261218 G1 北京南—上海虹桥", ((TextView) release.findViewById(R.id.release_trip)).getText().toString());
        ((EditText) release.findViewById(R.id.release_coach)).setText("05");
        ((EditText) release.findViewById(R.id.release_seat)).setText("12F");
        ((EditText) release.findViewById(R.id.release_want)).setText("靠窗");
        release.findViewById(R.id.release_submit).performClick();
        TripServer.waitFor(release::isFinishing);
        RecordedRequest sent = server.requests(CHANGE + "releaseChange").get(0);
        // travelId comes from the trip's id "7", and seatNo from the typed seat field.
        assertEquals("7", sent.getRequestUrl().queryParameter("travelId"));
        assertEquals("12F", sent.getRequestUrl().queryParameter("seatNo"));
    }

    @Test
    public void mealsOfATripTrain() throws Exception {
        server.answer("/wifiapps/appFrontEnd/v2/food/searchFood", "{'status':0,'data':[{'name':'红烧牛肉饭','price':45.0,'description':'套餐'}]}");
        Intent intent = new Intent(context, FoodSearchActivity.class).putExtra("trainNo", "G1").putExtra("date", "20261218");
        FoodSearchActivity food = Robolectric.buildActivity(FoodSearchActivity.class, intent).setup().get();
        final ListView list = (ListView) food.findViewById(com.fendator.food.library.R.id.food_list);
        TripServer.waitFor(() -> list.getAdapter().getCount() == 1);
        RecordedRequest sent = server.requests("/wifiapps/appFrontEnd/v2/food/searchFood").get(0);
        // The trainNo extra is sent as trainCode, and the date extra as trainDate.
        assertEquals("G1", sent.getRequestUrl().queryParameter("trainCode"));
        assertEquals("20261218", sent.getRequestUrl().queryParameter("trainDate"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("红烧牛肉饭", ((TextView) row.findViewById(com.fendator.food.library.R.id.food_item_name)).getText().toString());
        // Only the start is checked, so any formatting after "￥45" is accepted.
        assertTrue(((TextView) row.findViewById(com.fendator.food.library.R.id.food_item_price)).getText().toString().startsWith("￥45"));
    }
}
