/*
 * Runs NovelChannelActivity under Robolectric, with a cached menu and a MockWebServer dispatcher.
 * The menu is written into FinalKit under key_cache_menu. The activity is opened with nodeId 30,
 * and the test expects one tab per non-banner sub-channel and a banner filled from the banner
 * endpoint. Each list request is answered with one novel whose id and name are derived from the
 * requested nodeId. That is why tapping the novel in the second tab must open NovelInfoActivity
 * with id 321 and parentId 32. The views are searched through by text rather than by exact view
 * ids.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.torsanix.R;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Template;
import com.zennora.reader.act.NovelInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The novel channel of the cached menu: its banner and a tab per sub-channel listing the server's novels. */
@RunWith(RobolectricTestRunner.class)
public class NovelChannelActivityTest {
    /**
     * A new server for each test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // If a request has no nodeId, node is null and the reply's id becomes "null1".
                String node = request.getRequestUrl().queryParameter("nodeId");
                // Any path containing the banner endpoint gets the fixed banner reply; every other
                // request gets the list reply below.
                if (request.getPath().contains("/appFrontEnd/v2/info/getBannerRecommendInfo")) {
                    // every banner takes the last ad position's order: the banner opens on its second page
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"data\":[{\"infoId\":\"b1\",\"infoTitle\":\"推荐一\"},"
                            + "{\"infoId\":\"b2\",\"infoTitle\":\"推荐二\"},{\"infoId\":\"b3\",\"infoTitle\":\"推荐三\"}],"
                            + "\"adPosition\":[{\"advertOrder\":2},{\"advertOrder\":1}]}}");
                }
                // The novel's id is nodeId + "1" and its name is "小说" + nodeId. For example,
                // nodeId 32 gives id 321 and name 小说32.
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"" + node + "1\",\"nodeName\":\"小说"
                        + node + "\",\"templetClass\":\"3\",\"nodeType\":\"1\"}]}}");
            }
        });
        server.start();
        // Set after start(), so the URL carries the bound port.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /**
     * Polls like the helpers in the other activity tests, but with idleFor instead of idle.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Moves the paused main clock 500 ms each round, so delayed messages also run, not
            // only those due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Collects text depth-first: the view's own text first, then its children's in child order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Builds a menu Channel. Every channel made here, including the banner one, uses the NOVEL
     * template.
     */
    private static Channel channel(String id, String name, ChannelType type) {
        Channel c = new Channel();
        c.setId(id);
        c.setName(name);
        c.setType(type.getValue());
        c.setTemplate(Template.NOVEL.getValue());
        return c;
    }

    @Test
    public void bannerAndTabsOfTheNovelChannel() throws Exception {
        // Channel 30 is the one opened by nodeId; its three sub-channels are added below.
        Channel novel = channel("30", "阅读", ChannelType.NORMAL);
        novel.getChannels().addAll(Arrays.asList(channel("31", "热门", ChannelType.NORMAL),
                channel("32", "完本", ChannelType.NORMAL), channel("33", "推荐位", ChannelType.BANNER)));
        // Two top-level channels are cached, so the activity has to pick 30 out of the list.
        FinalKit.putString(RuntimeEnvironment.getApplication(), "key_cache_menu",
                MyGson.get().toJson(Arrays.asList(channel("20", "影视", ChannelType.NORMAL), novel)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelChannelActivity.class).putExtra("nodeId", "30");
        NovelChannelActivity activity = Robolectric.buildActivity(NovelChannelActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.fragment_content);
        final ViewPager pager = root.findViewById(R.id.view_pager);
        // Both tabs' lists must be filled, which needs one request each for nodes 31 and 32.
        until(() -> texts(pager).contains("小说31") && texts(pager).contains("小说32"));
        until(() -> texts(root.findViewById(R.id.ad_banner)).contains("推荐二"));

        // Child 0 of the tab layout is the container of the tab views.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout)).getChildAt(0);
        // Three sub-channels give two tabs: the BANNER-type channel 33 is not a tab.
        assertEquals(2, tabs.getChildCount());
        // A tap on the second tab is expected to move the pager to item 1 and mark that tab
        // selected.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) tabs.getChildAt(1)).isSelected());

        // a tap on a novel of the second tab opens its page
        ViewGroup list = (ViewGroup) pager.getChildAt(1).findViewById(R.id.recycler_view);
        // Finds the row by its text rather than by position, then taps it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("小说32")) list.getChildAt(i).performClick();
        }
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelInfoActivity.class.getName(), info.getComponent().getClassName());
        // The novel's id comes from the dispatcher: nodeId 32 plus "1".
        assertEquals("321", info.getStringExtra("id"));
        // The parent is the sub-channel of the tab, not the top channel 30.
        assertEquals("32", info.getStringExtra("parentId"));
    }
}
