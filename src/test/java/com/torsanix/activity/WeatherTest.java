/*
 * Covers the weather flow. The city picker loads all cities from the server, filters them by the
 * typed text and returns the chosen one as a CloseBean with result code 3. The days screen then
 * queries the weather by that city's coordinates and lists one row per day. A second test calls
 * the icon helper directly with descriptions that join two kinds of weather.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanix.R;
import com.torsanix.bean.CloseBean;
import com.torsanix.view.TianQiViewBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the weather's place among the server's cities, and its coming days' weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private HomeServer server;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void pickACityThenSeeItsDays() throws Exception {
        server.answer("/ticket/api/weatherByCityName/getAllCity",
                "{\"status\":0,\"data\":[{\"cityName\":\"北京\",\"lat\":39.9,\"lng\":116.4},{\"cityName\":\"南京\",\"lat\":32.0,\"lng\":118.8}]}")
                .answer("/ticket/api/weather/queryWeatherByLocation",
                        "{\"status\":0,\"data\":[{\"date\":\"2024-05-20\",\"day\":\"多云\",\"lowTemp\":\"18\",\"highTemp\":\"27\"},"
                                + "{\"date\":\"2024-05-21\",\"day\":\"小雨\",\"lowTemp\":\"17\",\"highTemp\":\"22\"}]}");
        DingWeiCityActivity picker = Robolectric.buildActivity(DingWeiCityActivity.class).setup().get();
        // Waiting for the city list request makes sure the picker has asked before the filter text
        // goes in.
        server.take("/ticket/api/weatherByCityName/getAllCity");
        final ListView cities = picker.findViewById(R.id.lv_city);
        ((EditText) picker.findViewById(R.id.et_city_search)).setText("南");
        // The filtered count is polled because the city answer comes back on another thread.
        HomeServer.until(() -> cities.getAdapter().getCount() == 1);
        shadowOf(cities).performItemClick(0);
        // The picker reports its choice with result code 3 and the CloseBean extra.
        assertEquals(3, shadowOf(picker).getResultCode());
        CloseBean chosen = (CloseBean) shadowOf(picker).getResultIntent().getSerializableExtra("CloseBean");
        assertEquals("南京", chosen.getCityHanyuName());

        // The intent carries what the days screen reads: the city name and the chosen CloseBean.
        Intent intent = new Intent().putExtra("cityname", "南京").putExtra("closeBean", chosen);
        WeatherSevenActivity days = Robolectric.buildActivity(WeatherSevenActivity.class,
                intent.setClassName("com.torsanix", WeatherSevenActivity.class.getName())).setup().get();
        String query = server.take("/ticket/api/weather/queryWeatherByLocation").getRequestUrl().encodedQuery();
        // 32.0 and 118.8 are 南京's coordinates from the city answer. The query string is also the
        // assertion message, so a mismatch prints it.
        assertTrue(query, query.contains("lat=32.0") && query.contains("lng=118.8"));
        final ListView list = days.findViewById(R.id.weather_list);
        HomeServer.until(() -> list.getAdapter().getCount() == 2);
        // The row is built straight from the adapter, so no layout is needed. Row 1 is the second
        // day, with a low of 17 and a high of 22, shown as 17℃~22℃.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("17℃~22℃", ((TextView) row.findViewById(R.id.tv_weather_temp)).getText().toString());
    }

    @Test
    public void aChangingDayShowsTheIconOfItsFirstWeather() {
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        // When a description contains 转, the icon follows the part before it. 晴转多云 gives the 晴
        // icon and 多云转小雨 gives the 多云 icon.
        TianQiViewBean.SetTianQiTU("晴转多云", icon);
        assertEquals(R.drawable.weather_qing, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TianQiViewBean.SetTianQiTU("多云转小雨", icon);
        assertEquals(R.drawable.weather_duoyun, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
