/*
 * Checks the parking hub's list screens against ParkingServer. Each test sets JSON for one path
 * and starts the activity with the extras it reads. It then waits on the main looper until the
 * adapter holds the expected rows, and inspects those rows and the recorded requests. Rows are
 * rendered by asking the adapter for a new view, so off-screen rows can be read too. Paging on the
 * publicity list is driven by calling the pull layout's load-more handler through reflection, and
 * the recorded pageNum shows which page each load asked for. The search test works a city wheel
 * with touch events and reads the result the screen finishes with.
 */
package com.torlevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.BaseFragment;
import com.torlevio.act.ParkingDetailsActivity;
import com.torlevio.act.ParkingHonorMainActivity;
import com.torlevio.act.ParkingPersonalActivity;
import com.torlevio.act.ParkingPublicityMainActivity;
import com.torlevio.act.ParkingSouSuoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists of the parking hub: publicity (paged), honour ranking, my collections, place search.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingListsTest {
    private ParkingServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Inflates the row at the given position with no recycled view and reads the TextView with
     * that id, so rows need not be on screen.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void publicityLoadsPageAfterPage() throws Exception {
        // Two entries. standard 1 gives a per-hour price and standard 2 a per-visit price. status
        // 0 reads as not yet reviewed. flag1 is metres, so 2500 shows as "2.5公里".
        server = new ParkingServer().answer("open/findpc", "{'status':0,'data':{'content':["
                + "{'address':'西单','standard':1,'status':0,'price':'6','flag1':'300','createTime':1600000000000},"
                + "{'address':'复兴门','standard':2,'status':1,'price':'10','flag1':'2500','createTime':1600000000000}]}}");
        // The screen takes the position from extras and sends it as lal in "longitude latitude"
        // order: "116.4 39.9".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingPublicityMainActivity.class)
                .putExtra("mLatitude", 39.9).putExtra("mLongitude", 116.4);
        ParkingPublicityMainActivity activity = Robolectric.buildActivity(ParkingPublicityMainActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.publicity_image);
        ParkingServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("116.4 39.9", server.requests("open/findpc").get(0).getRequestUrl().queryParameter("lal"));
        assertEquals("6元/小时", row(list, 0, R.id.list_price));
        assertEquals("未审核", row(list, 0, R.id.list_state));
        assertEquals("10元/一次", row(list, 1, R.id.list_price));
        assertEquals("2.5公里", row(list, 1, R.id.list_distance));

        // The same answer comes back for the next page, so the count goes from 2 to 4, and that
        // second request asks for pageNum "1".
        PtrFrameLayout pull = activity.findViewById(R.id.pull_view);
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler2) handler.get(pull)).onLoadMoreBegin(pull);
        ParkingServer.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("1", server.requests("open/findpc").get(1).getRequestUrl().queryParameter("pageNum"));
    }

    @Test
    public void publicityFailedPageIsToldAndAskedAgain() throws Exception {
        String page = "{'status':0,'data':{'content':[{'address':'西单','standard':1,"
                + "'status':0,'price':'6','flag1':'300','createTime':1600000000000}]}}";
        // The page holds a single entry, so each successful load adds one row.
        server = new ParkingServer().answer("open/findpc", page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingPublicityMainActivity.class)
                .putExtra("mLatitude", 39.9).putExtra("mLongitude", 116.4);
        ParkingPublicityMainActivity activity = Robolectric.buildActivity(ParkingPublicityMainActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.publicity_image);
        ParkingServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Removing the answer makes the dispatcher return 404 for the next page request.
        server.answers.remove(ParkingServer.API + "open/findpc");
        loadMore(activity.findViewById(R.id.pull_view));
        // The load shows a dialog. Once the second request is recorded and the dialog has closed,
        // the failure toast must be showing.
        final Dialog loading = ShadowDialog.getLatestDialog();
        ParkingServer.waitFor(() -> server.requests("open/findpc").size() == 2 && !loading.isShowing());
        assertEquals("网络获取失败......", ShadowToast.getTextOfLatestToast());
        // Clearing the toast history makes the next wait see a new toast rather than the old one.
        ShadowToast.reset();
        // A normal HTTP answer with status 1 counts as a failure too and shows the same toast.
        server.answer("open/findpc", "{'status':1}");
        loadMore(activity.findViewById(R.id.pull_view));
        ParkingServer.waitFor(() -> "网络获取失败......".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring the page lets the retry succeed, taking the count from 1 to 2.
        server.answer("open/findpc", page);
        loadMore(activity.findViewById(R.id.pull_view));
        ParkingServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Requests 1 to 3 all ask for pageNum 1: the failed loads did not move the page counter,
        // so each retry asks for the same page.
        for (int i = 1; i < 4; i++) {
            assertEquals("1", server.requests("open/findpc").get(i).getRequestUrl().queryParameter("pageNum"));
        }
    }

    @Test
    public void publicityLoadMoreKeepsTheScrollPlace() throws Exception {
        StringBuilder page = new StringBuilder("{'status':0,'data':{'content':[");
        // Ten entries with distinct addresses, which is enough rows for the list to scroll.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{'address':'西单").append(i).append("','standard':1,'status':0,'price':'6',"
                    + "'flag1':'300','createTime':1600000000000}");
        }
        server = new ParkingServer().answer("open/findpc", page + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingPublicityMainActivity.class)
                .putExtra("mLatitude", 39.9).putExtra("mLongitude", 116.4);
        ParkingPublicityMainActivity activity = Robolectric.buildActivity(ParkingPublicityMainActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.publicity_image);
        ParkingServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // The wait lets layout apply the selection before the next page is loaded.
        list.setSelection(5);
        ParkingServer.waitFor(() -> list.getFirstVisiblePosition() == 5);
        // After the next ten rows are appended (10 to 20), the first visible row must still be 5,
        // not the top.
        loadMore(activity.findViewById(R.id.pull_view));
        ParkingServer.waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals(5, list.getFirstVisiblePosition());
    }

    /**
     * Reads the private mPtrHandler of the pull layout and calls onLoadMoreBegin directly, as a
     * pull-up would.
     */
    private static void loadMore(PtrFrameLayout pull) throws Exception {
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler2) handler.get(pull)).onLoadMoreBegin(pull);
    }

    @Test
    public void honourRanking() throws Exception {
        // Four users already in descending count order.
        server = new ParkingServer().answer("open/findthr", "{'status':0,'data':[{'id':'张三','count':12},{'id':'李四','count':9},"
                + "{'id':'王五','count':7},{'id':'赵六','count':3}]}");
        ParkingHonorMainActivity activity = Robolectric.buildActivity(ParkingHonorMainActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.honor_listview);
        ParkingServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // honoe_index shows the user's count (12 for the first row), and honor_textview shows the
        // rank, position plus one, so the fourth row reads "4".
        assertEquals("12", row(list, 0, R.id.honoe_index));
        assertEquals("4", row(list, 3, R.id.honor_textview));
    }

    @Test
    public void myCollectionsOpenTheirDetails() throws Exception {
        // mode 1 with price '4' must render as "4/时". flag1 is the distance in metres.
        server = new ParkingServer().answer("collection/find", "{'status':0,'data':{'content':["
                + "{'pid':'p7','address':'金融街停车场','mode':1,'price':'4','flag1':'620','flag2':'116.36','flag3':'39.91','createTime':'1600000000000'}]}}");
        // This screen takes the position as one "lng lat" string and sends it unchanged as lal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingPersonalActivity.class)
                .putExtra("mlngLatitude", "116.4 39.9");
        ParkingPersonalActivity activity = Robolectric.buildActivity(ParkingPersonalActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        // The pager's first page is titled as the collections page, and list_frmage belongs to it.
        assertEquals("我的收藏", pager.getAdapter().getPageTitle(0).toString());
        final ListView list = activity.findViewById(R.id.list_frmage);
        ParkingServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("116.4 39.9", server.requests("collection/find").get(0).getRequestUrl().queryParameter("lal"));
        assertEquals("4/时", row(list, 0, R.id.list_price));
        // Tapping the row must open the details screen with the row's pid, "p7".
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p7", details.getStringExtra("pid"));
    }

    @Test
    public void searchByKeywordInAChosenCity() throws Exception {
        server = new ParkingServer().answer("/v3/place/text", "{'status':'1','count':'1','pois':[{'id':'B1','name':'外滩停车场',"
                + "'address':'中山东一路','location':'121.49,31.24','cityname':'上海市'}]}");
        // With no static city and an empty extra, the city field shows "北京" as its default.
        BaseFragment.mCityCity = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingSouSuoActivity.class).putExtra("mCityCity", "");
        ParkingSouSuoActivity activity = Robolectric.buildActivity(ParkingSouSuoActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.inputtip_list);
        TextView city = activity.findViewById(R.id.car_end_adresss);
        assertEquals("北京", city.getText().toString());
        city.performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // Dragging the wheel up 40 px and confirming must move the selection from "北京" to "上海".
        View wheel = cities.findViewById(R.id.vvtrip_wheel);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 60, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 60, 0));
        cities.findViewById(R.id.vvtrip_tv_confirm).performClick();
        assertEquals("上海", city.getText().toString());
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText("外滩");
        // the searches go out on worker threads, so the keyword's request is found by its keyword, not its place
        ParkingServer.waitFor(() -> searchFor("外滩") != null && list.getAdapter() != null);
        // The search uses the city chosen on the wheel.
        assertEquals("上海", searchFor("外滩").getRequestUrl().queryParameter("city"));
        ParkingServer.waitFor(() -> list.getAdapter().getCount() == 1 && "外滩停车场".equals(row(list, 0, R.id.poi_field_id)));
        // Tapping the result finishes with code 2 and a "latLonPoint" extra. Its latitude is
        // 31.24, the second half of the POI location "121.49,31.24".
        list.performItemClick(null, 0, 0);
        assertEquals(2, shadowOf(activity).getResultCode());
        com.amap.api.services.core.LatLonPoint point = shadowOf(activity).getResultIntent().getParcelableExtra("latLonPoint");
        assertEquals(31.24, point.getLatitude(), 1e-9);
    }

    /**
     * Returns the first recorded text search whose keywords parameter equals the given text, or
     * null when none has arrived yet.
     */
    private okhttp3.mockwebserver.RecordedRequest searchFor(String keywords) {
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests("/v3/place/text")) {
            if (keywords.equals(r.getRequestUrl().queryParameter("keywords"))) return r;
        }
        return null;
    }
}
