/*
 * Tests the channel screen FragmentToActivity against its own MockWebServer, with the channel menu
 * and saved sections put in FinalKit storage before the screen opens. One test lets the server
 * answer and follows a channel's section list, its app grid, the banner query, and a tap that
 * opens the app's page. The other tests set the server down so every request fails with 500. They
 * check the empty view and its retry, the choice of fragment by exact id, saved sections shown in
 * place of fresh ones, and a news channel's sub-channel menu.
 */
package com.torsanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.torsanix.R;
import com.torsanix.fragment.IndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel opened by id (FragmentToActivity) lists its sections and their contents from the server; a tap opens the content's page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * These fields are volatile because the dispatcher writes them on the server's thread while
     * the test's wait loops read them on the test thread.
     */
    private volatile String bannerQuery;
    private volatile boolean down;
    /**
     * Counts node-list requests made while the server is down, so a test can tell the first load
     * from the retry's.
     */
    private volatile int listAsked;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (down) {
                    if (path.endsWith("/node/getNodeList")) listAsked++;
                    return new MockResponse().setResponseCode(500);
                }
                if (path.endsWith("/node/getNodeList")) {
                    return json("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"43\",\"nodeName\":\"工具\",\"alias\":\"好用的工具\",\"templetClass\":\"4\",\"nodeType\":\"1\"}]}}");
                } else if (path.endsWith("/info/getContentList") && "43".equals(request.getRequestUrl().queryParameter("nodeId"))) {
                    return json("{\"code\":0,\"data\":{\"imgurl\":\"http://img/\",\"data\":[{\"infoId\":\"a1\",\"infoTitle\":\"计算器\",\"templetClass\":\"4\","
                            + "\"infoAttr\":[{\"fieldCode\":\"cover\",\"attributeValue\":\"calc.png\"}]}]}}");
                } else if (path.endsWith("/info/getBannerRecommendInfo")) {
                    // The query is kept so the test can check which channel id the banner request
                    // used.
                    bannerQuery = request.getRequestUrl().query();
                    return json("{\"code\":0,\"data\":{\"data\":[]}}");
                }
                // Any other path, or content asked for another node, gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Test
    public void appChannelListsItsSectionsWithTheirAppsAndATapOpensTheApp() throws Exception {
        Context con = RuntimeEnvironment.getApplication();
        // The cached menu holds channel 41 with template 4 and one sub-channel 42; the screen
        // reads it by the id given below.
        FinalKit.putString(con, "key_cache_menu", "[{\"id\":\"41\",\"name\":\"应用\",\"template\":\"4\",\"type\":\"1\","
                + "\"channels\":[{\"id\":\"42\",\"name\":\"推荐\",\"type\":\"2\"}]}]");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Builds the intent from a plain activity; the started intent is then fed to a new
        // FragmentToActivity.
        FragmentToActivity.startActivity(from, "应用", "41");
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        // Each pass lays the list out again, since the section and its grid appear only after the
        // node list and then the content list have come back.
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            GridView apps = list.findViewById(R.id.contents);
            return apps != null && apps.getAdapter() != null && apps.getAdapter().getCount() == 1;
        });
        View section = (View) list.findViewById(R.id.contents).getParent();
        assertEquals("工具", ((TextView) section.findViewById(R.id.name)).getText().toString());
        assertEquals("好用的工具", ((TextView) section.findViewById(R.id.alias)).getText().toString());
        GridView apps = section.findViewById(R.id.contents);
        // The first cell is built directly from the grid's adapter, and the test clicks that built
        // view below.
        View app = apps.getAdapter().getView(0, null, apps);
        assertEquals("计算器", ((TextView) app.findViewById(R.id.name)).getText().toString());
        // The banner is asked for with the sub-channel's id 42 and advert position 33; everything
        // from &getAttr on is ignored.
        assertEquals("nodeId=42&advert_position_id=33", bannerQuery.substring(0, bannerQuery.indexOf("&getAttr")));

        app.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CordovaWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The page URL carries the content id a1, and the section id 43 as cid.
        assertEquals("apply/index.html?id=a1&type=content&from=0&cid=43&flow=-1", detail.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadLeavesTheEmptyViewWhoseRetryAsksAgain() throws Exception {
        down = true;
        Context con = RuntimeEnvironment.getApplication();
        FinalKit.putString(con, "key_cache_menu", "[{\"id\":\"51\",\"name\":\"首页\",\"template\":\"5\",\"type\":\"1\"}]");
        Intent intent = new Intent(con, FragmentToActivity.class).putExtra("title", "首页").putExtra("hotalId", "51");
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View empty = list.findViewById(R.id.empty_view);
            // Waits for exactly one failed node-list request and a visible retry button inside the
            // empty view.
            return listAsked == 1 && empty != null && empty.findViewById(R.id.retry).isShown();
        });
        list.findViewById(R.id.retry).performClick();
        // The retry must send a second node-list request; the final idle lets the main looper run
        // whatever is still queued before the test ends.
        until(() -> listAsked == 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anIdOpensItsOwnChannelNotOneWhoseIdHoldsIt() {
        down = true;
        Context con = RuntimeEnvironment.getApplication();
        // Id 512 comes first in the menu and begins with 51, so matching by prefix or containment
        // would pick the news channel. Only an exact match on 51 reaches its template 5.
        FinalKit.putString(con, "key_cache_menu", "[{\"id\":\"512\",\"name\":\"新闻\",\"template\":\"1\",\"type\":\"1\"},"
                + "{\"id\":\"51\",\"name\":\"首页\",\"template\":\"5\",\"type\":\"1\"}]");
        Intent intent = new Intent(con, FragmentToActivity.class).putExtra("title", "首页").putExtra("hotalId", "51");
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Template 5 is expected to put IndexFragment in the layout container.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof IndexFragment);
    }

    @Test
    public void withTheServerDownTheKeptSectionsShow() throws Exception {
        down = true;
        Context con = RuntimeEnvironment.getApplication();
        FinalKit.putString(con, "key_cache_menu", "[{\"id\":\"61\",\"name\":\"新闻\",\"template\":\"1\",\"type\":\"1\"}]");
        // Sections saved under key_cache_index plus the channel id 61 are expected to show when
        // the load fails.
        FinalKit.putString(con, "key_cache_index61", "[{\"channel\":{\"id\":\"62\",\"name\":\"国内\",\"template\":\"1\"},"
                + "\"contentList\":[{\"id\":\"n1\",\"title\":\"新线开通\"}]}]");
        Intent intent = new Intent(con, FragmentToActivity.class).putExtra("title", "新闻").putExtra("hotalId", "61");
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        until(() -> listAsked == 1);
        Thread.sleep(500); // the failed answer reaches the page
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("国内", ((TextView) list.findViewById(R.id.name)).getText().toString());
        GridView news = list.findViewById(R.id.contents);
        assertEquals("新线开通", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.name)).getText().toString());
        assertEquals(null, list.findViewById(R.id.empty_view));
    }

    @Test
    public void aNewsChannelShowsItsSubChannelsAsAMenu() throws Exception {
        down = true;
        Context con = RuntimeEnvironment.getApplication();
        // Channel 71 uses template 1 with one sub-channel 72, and the server is down, so the list
        // can only come from the menu.
        FinalKit.putString(con, "key_cache_menu", "[{\"id\":\"71\",\"name\":\"新闻\",\"template\":\"1\",\"type\":\"1\","
                + "\"channels\":[{\"id\":\"72\",\"name\":\"国内\",\"type\":\"1\"}]}]");
        Intent intent = new Intent(con, FragmentToActivity.class).putExtra("title", "新闻").putExtra("hotalId", "71");
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        TextView entry = list.getChildAt(0).findViewById(R.id.name);
        assertEquals("国内", entry.getText().toString());
    }

    /**
     * The same wait as BoardServer.until: runs the main looper every 10 ms until done holds, and
     * fails after 30 seconds.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
