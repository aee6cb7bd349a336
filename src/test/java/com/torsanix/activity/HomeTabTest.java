/*
 * Builds MainActivity against HomeServer, which points app.server at a local server and answers
 * each request by the end of its path. The first test feeds a simulated GPS fix that carries city
 * and district extras. It checks that the district is shown, that the weather request carries the
 * fix's coordinates, that the low and high temperatures reach the screen, and that the saved
 * places list gains the district first and loses the failed-fix entry. The second test checks that
 * the banner, the news and the trips grouped by month come from the server, and that tapping a
 * trip opens its detail.
 */
package com.torsanix.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.trips.library.act.JourneyDetailActivity;
import com.stx.xhb.xbanner.XBanner;
import com.torsanix.R;
import com.torsanix.bean.CloseBean;
import com.torsanix.bean.gaode.WeatherAdressRecordsDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: the location fix names the district and brings its weather; the banner and the
 * news come from the server; the user's trips are grouped by month.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * A new server for each test; stop() in tearDown also clears app.server.
     */
    private HomeServer server;
    /**
     * Held in a field so tearDown can pause, stop and destroy the activity; each test must assign
     * it, or tearDown fails on null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
    }

    @After
    public void tearDown() throws Exception {
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void locationFixShowsDistrictAndItsWeather() throws Exception {
        server.answer("/ticket/api/weather/queryWeatherByLocation",
                "{\"status\":0,\"data\":[{\"day\":\"晴\",\"lowTemp\":\"12\",\"highTemp\":\"20\"}]}");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WeatherAdressRecordsDao records = new WeatherAdressRecordsDao(app);
        // Three saved places in insertion order. The middle one has the failed-fix name and zero
        // coordinates, and the final assertion expects it to be removed.
        records.addRecords("朝阳区", 39.92, 116.44);
        records.addRecords("定位失败", 0.0, 0.0);
        records.addRecords("西城区", 39.91, 116.36);
        MainActivity a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.96);
        fix.setLongitude(116.3);
        fix.setTime(System.currentTimeMillis());
        Bundle address = new Bundle();
        address.putString("city", "北京市");
        address.putString("district", "海淀区");
        // The screen's district comes from these extras, as the assertion on wifi_address shows.
        fix.setExtras(address);
        // simulateLocation delivers the fix to listeners registered on the shadow manager; idling
        // then runs the main-thread work it causes.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("海淀区", ((TextView) a.findViewById(R.id.wifi_address)).getText().toString());
        // HomeServer.take waits up to 30 s and skips requests to other paths, so banner or news
        // requests made first don't get in the way.
        String query = server.take("/ticket/api/weather/queryWeatherByLocation").getRequestUrl().encodedQuery();
        // The query is the failure message, so a mismatch shows what was sent. contains allows
        // other parameters and any order.
        assertTrue(query, query.contains("lat=39.96") && query.contains("lng=116.3"));
        final TextView weather = a.findViewById(R.id.wifi_dushu);
        // The weather text is the first data entry's low and high temperatures, each followed by ℃
        // and joined by ~: 12 and 20 give 12℃~20℃.
        HomeServer.until(() -> "12℃~20℃".equals(weather.getText().toString()));
        List<String> kept = new ArrayList<>();
        for (CloseBean place : records.getRecordsList()) kept.add(place.getCityHanyuName());
        // The list comes back newest first: the fix's district, then 西城区 and 朝阳区 in reverse
        // insertion order.
        assertEquals("[海淀区, 西城区, 朝阳区]", kept.toString());   // the failed fix's record goes, the others stay
    }

    @Test
    public void bannerNewsAndTripsByMonthFromTheServer() throws Exception {
        BeanUser.save(RuntimeEnvironment.getApplication(),
                "{\"id\":\"u1\",\"name\":\"小明\",\"accessToken\":\"tk\",\"login\":true}");
        // One trip dated today and one three months back. Whatever day the test runs, they fall in
        // the this-month group and the earlier group.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        String thisMonth = day.format(cal.getTime());
        cal.add(Calendar.MONTH, -3);
        String earlier = day.format(cal.getTime());
        // answer returns the server, so the three answers chain; each key matches the end of a
        // request path.
        server.answer("/appFrontEnd/v2/appCtrl/banner", "{\"status\":0,\"data\":{\"banners\":["
                        + "{\"bannerImgUrl\":\"http://img/1.png\",\"bannerTurnUrl\":\"http://pages/a.html\"},"
                        + "{\"bannerImgUrl\":\"http://img/2.png\",\"bannerTurnUrl\":\"http://pages/b.html\"}]}}")
                .answer("/appFrontEnd/v2/info/indexNews", "{\"status\":0,\"data\":{\"data\":[{\"infoTitle\":\"春运开始\","
                        + "\"fromTime\":\"2024-01-10 08:00:00\",\"turnUrl\":\"http://news/1\",\"infoAttr\":[{\"attributeValue\":\"http://img/n.png\"}]}]}}")
                .answer("/travel/queryMyTravel", "{\"status\":0,\"data\":["
                        + "{\"id\":\"1\",\"trainCode\":\"G1\",\"trainDate\":\"" + thisMonth + "\",\"fromStationName\":\"北京南\",\"toStationName\":\"上海虹桥\"},"
                        + "{\"id\":\"2\",\"trainCode\":\"D5\",\"trainDate\":\"" + earlier + "\",\"fromStationName\":\"南京南\",\"toStationName\":\"杭州东\"}]}");
        MainActivity a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();

        final XBanner banner = a.findViewById(R.id.home_pagexbanner);
        // The banner counts the two entries from the answer, once that answer has been handled on
        // the main looper.
        HomeServer.until(() -> banner.getRealCount() == 2);
        final RecyclerView news = a.findViewById(R.id.recyclerview);
        HomeServer.until(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1);
        // RecyclerView makes child views only during layout, so the test measures and lays it out
        // by hand before reading child 0.
        news.measure(0, 0);
        news.layout(0, 0, 1000, 2000);
        assertEquals("春运开始", ((TextView) news.getChildAt(0).findViewById(R.id.title)).getText().toString());

        final RecyclerView trips = a.findViewById(R.id.recycler_group);
        // Four rows: a header for each of the two month groups, plus one row for each of the two
        // trips.
        HomeServer.until(() -> trips.getAdapter().getItemCount() == 4);
        trips.measure(0, 0);
        trips.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < trips.getChildCount(); i++) {
            TextView title = trips.getChildAt(i).findViewById(R.id.journey_group_title);
            TextView train = trips.getChildAt(i).findViewById(R.id.journey_train);
            // Header rows have a journey_group_title view and trip rows don't, so for a trip row
            // the train code is read instead.
            titles.add(title != null ? title.getText().toString() : train.getText().toString());
        }
        assertEquals("[本月, G1, 更早行程, D5]", titles.toString());

        // Child 3 is the D5 trip row, and its detail intent must carry that trip's id "2" as
        // detailId.
        trips.getChildAt(3).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(JourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("detailId"));
    }
}
