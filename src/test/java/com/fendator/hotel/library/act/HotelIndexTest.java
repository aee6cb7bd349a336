/*
 * Tests the hotel home's search form on MainHotelActivity, with canned answers for price bands and
 * stars, keywords, cities, hot cities and the banner. setUp builds the home and waits until DB
 * returns hot keys, price/star data and a city, so every test starts with those loaded. Most tests
 * set one part of the form through its picker screen or dialog, then tap searchAction and check
 * the extras on the started search intent. The last two tests check that destroying the home
 * unregisters its search fragment and price sheet from EventBus, and that a banner page opens its
 * link.
 */
package com.fendator.hotel.library.act;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.hotel.library.HotelServer;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.DatePicker.DatePickerView;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.utils.DB;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotel home's search form: stay dates, city, keyword, price/star.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotelIndexTest {
    private HotelServer server;
    /**
     * Built in setUp and shared by each test, except those that build their own home.
     */
    private MainHotelActivity main;

    @Before
    public void setUp() throws Exception {
        server = new HotelServer()
                .on("priceStars", "{'status':0,'data':{'prices':[{'name':'150-300','code':'150|300','itemType':1}],'stars':[{'name':'五星','code':'5','itemType':2}]}}")
                .on("filters", "{'status':0,'data':{}}")
                .on("hotKeys", "{'status':0,'data':[{'keyName':'品牌','keyWordType':2,'items':[{'itemName':'如家','itemCode':'b_12','itemType':2}]}]}")
                .on("citys", "{'status':0,'data':[{'cityName':'上海','cityCode':'2','pinyin':'shanghai'},{'cityName':'天津','cityCode':'3','pinyin':'tianjin'}]}")
                .on("hotCitys", "{'status':0,'data':[{'cityName':'广州','cityCode':'4'}]}")
                .on("banner", "{'status':0,'data':{'banners':[]}}");
        main = Robolectric.buildActivity(MainHotelActivity.class).setup().get();
        HotelServer.until(() -> DB.getHotKeys(main) != null && DB.getResPriceStars(main) != null && DB.getCity(main) != null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private String text(int id) {
        // Reads the visible text of the TextView with that id on the home screen.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The day cell of that date in the picker's month list.
     */
    private static View dayCell(DatePickerView picker, Calendar day) {
        Calendar now = Calendar.getInstance();
        // The list holds one month per position, starting from the current month, so the position
        // is the month distance; for example, from December 2029 to January 2030 it is 1*12 + 0 -
        // 11 = 1.
        int position = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        // getView builds the month view on demand, so the cell can be found without the list being
        // laid out.
        ViewGroup month = (ViewGroup) picker.datePickListView.getAdapter().getView(position, null, picker.datePickListView);
        // Child 0 of a month is skipped; day cells are searched from row 1 on.
        for (int r = 1; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // Only the first line of a cell is compared, because the cell text may carry more
                // lines below the day number.
                if (cell.getText().toString().split("\n")[0].equals("" + day.get(Calendar.DAY_OF_MONTH))) {
                    return cell;
                }
            }
        }
        // Reaching here means that the month holds no cell for the day, which fails the test.
        throw new AssertionError("no cell");
    }

    @Test
    public void startAndEndDateSetTheNights() throws Exception {
        main.findViewById(R.id.date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePickerView picker = dialog.findViewById(R.id.datePicker);
        Calendar start = Calendar.getInstance();
        // Start is two days from today and end is three days after that, so the stay is 3 nights
        // and shows as "3晚".
        start.add(Calendar.DAY_OF_MONTH, 2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 3);
        dayCell(picker, start).performClick();
        dayCell(picker, end).performClick();
        // dayNum and startDate are static fields of DialogDatePicker, read here directly after the
        // two taps.
        assertEquals(3, DialogDatePicker.dayNum);
        assertEquals("3晚", text(R.id.day_num));
        assertEquals(start.get(Calendar.DAY_OF_MONTH), Integer.parseInt(new java.text.SimpleDateFormat("d").format(DialogDatePicker.startDate)));
        main.findViewById(R.id.searchAction).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The search intent carries the end date as checkOutDate in yyyyMMdd form.
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(end.getTime()), search.getStringExtra("checkOutDate"));
    }

    @Test
    public void cityFromTheListAndThenFromTheHistory() throws Exception {
        main.findViewById(R.id.city).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        HotelCityActivity cities = Robolectric.buildActivity(HotelCityActivity.class, open).setup().get();
        ((TextView) cities.findViewById(R.id.search)).setText("tian");
        final ListView list = cities.findViewById(R.id.listview);
        // "tian" matches only tianjin's pinyin, so the filtered list drops to a single row.
        HotelServer.until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // A pick from the list finishes the screen with result code 3, which is delivered to the
        // home by hand.
        assertEquals(3, shadowOf(cities).getResultCode());
        shadowOf(main).receiveResult(open, 3, shadowOf(cities).getResultIntent());
        assertEquals("天津", text(R.id.city));
        main.findViewById(R.id.searchAction).performClick();
        // 天津 is served with cityCode 3, and that is the value the search must carry.
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("cityCode"));

        // Reopening with the same intent shows the earlier pick first in the history grid.
        HotelCityActivity again = Robolectric.buildActivity(HotelCityActivity.class, open).setup().get();
        GridView history = again.findViewById(R.id.history);
        assertEquals("天津", history.getAdapter().getItem(0));
        final GridView hot = again.findViewById(R.id.hot);
        HotelServer.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        hot.performItemClick(null, 0, 0);
        // A hot-city pick finishes with result code 2, unlike the list pick's 3.
        assertEquals(2, shadowOf(again).getResultCode());
    }

    @Test
    public void keywordPickedOnTheKeywordScreen() throws Exception {
        main.findViewById(R.id.key).performClick();
        KeySelectActivity keys = Robolectric.buildActivity(KeySelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView sections = keys.findViewById(R.id.listview);
        // getView builds the first section so its grid can be tapped without layout.
        View section = sections.getAdapter().getView(0, null, sections);
        GridView grid = section.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        // Picking a keyword finishes the key screen and puts its name on the home.
        assertTrue(keys.isFinishing());
        assertEquals("如家", text(R.id.key));
        main.findViewById(R.id.searchAction).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("如家", search.getStringExtra("keywordText"));
        // The served itemCode b_12 is expected to arrive as keywordCode "12", with the name as
        // keywordText.
        assertEquals("12", search.getStringExtra("keywordCode"));

        // After a pick, a fresh key screen lists 搜索历史 as its first section.
        KeySelectActivity again = Robolectric.buildActivity(KeySelectActivity.class, new Intent()).setup().get();
        ListView list = again.findViewById(R.id.listview);
        assertEquals("搜索历史", ((com.fendator.hotel.library.bean.BeanKey) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void priceAndStarFromTheSheet() throws Exception {
        // the first visit's sheet offers the city's bands and stars once they are served
        main.findViewById(R.id.price_star).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((GridView) sheet.findViewById(R.id.price_gridview)).performItemClick(null, 0, 0);
        ((GridView) sheet.findViewById(R.id.star_gridview)).performItemClick(null, 0, 0);
        sheet.findViewById(R.id.ok).performClick();
        // The label shows the star before the band, joined by a comma with ¥ in front of the band,
        // and the clear button appears.
        assertEquals("五星,¥150-300", text(R.id.price_star));
        assertEquals(View.VISIBLE, main.findViewById(R.id.clear_price_star).getVisibility());
        main.findViewById(R.id.searchAction).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // queryHotelLists holds two conditions: one band and one star.
        assertEquals(2, ((java.util.ArrayList<?>) search.getSerializableExtra("queryHotelLists")).size());
    }

    @Test
    public void aClosedHotelHomeLetsGoOfItsSearchTabAndPriceSheet() throws Exception {
        // A second home is built so that it can be destroyed without touching the one from setUp.
        ActivityController<MainHotelActivity> home = Robolectric.buildActivity(MainHotelActivity.class).setup();
        Fragment search = home.get().getSupportFragmentManager().findFragmentByTag(HotelIndexFragment.class.getName());
        home.get().findViewById(R.id.price_star).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is registered while shown; after destroy, neither it nor the search fragment
        // may still be registered.
        assertTrue(EventBus.getDefault().isRegistered(sheet));
        home.destroy();
        assertFalse(EventBus.getDefault().isRegistered(sheet));
        assertFalse(EventBus.getDefault().isRegistered(search));
    }

    @Test
    public void adBannerOpensItsPage() throws Exception {
        // The banner answer is replaced before this home is built, so it fetches one banner.
        server.on("banner", "{'status':0,'data':{'banners':[{'bannerTitle':'特惠','bannerImgUrl':'http://127.0.0.1/a.png','bannerTurnUrl':'http://127.0.0.1/ad.html'}]}}");
        final MainHotelActivity home = Robolectric.buildActivity(MainHotelActivity.class).setup().get();
        final ViewGroup banner = home.findViewById(R.id.ad_banner);
        // Waits until the banner is visible and its first child holds a page view to tap.
        HotelServer.until(() -> banner.getVisibility() == View.VISIBLE && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // Tapping the page starts an intent whose url extra is the served bannerTurnUrl.
        assertEquals("http://127.0.0.1/ad.html", page.getStringExtra("url"));
    }
}
