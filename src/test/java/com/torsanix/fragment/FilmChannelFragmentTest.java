/*
 * Hosts FilmChannelFragment for a movie channel with three sub-channels, one of banner type. It
 * drives the fragment through tab selection, pull to refresh, paging and taps against a local
 * server. The dispatcher records every request path, and the test clears and polls that list. Each
 * list answer is built from the nodeId and pageIndex query parameters, so the texts on screen show
 * which sub-channel and page produced them. Waiting, text reading and drags come from Screens,
 * which idles the main looper between steps.
 */
package com.torsanix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.act.DetailsCinemaActivity;
import com.torsanix.R;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Template;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.torsanix.fragment.Screens.dragDown;
import static com.torsanix.fragment.Screens.dragUp;
import static com.torsanix.fragment.Screens.rowWith;
import static com.torsanix.fragment.Screens.texts;
import static com.torsanix.fragment.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The film channel: a tab per sub-channel, each listing the onboard server's sub-channels and films. */
@RunWith(RobolectricTestRunner.class)
public class FilmChannelFragmentTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The server's threads write this list while the test thread reads it, hence a copy-on-write
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                String node = request.getRequestUrl().queryParameter("nodeId");
                String page = request.getRequestUrl().queryParameter("pageIndex");
                // For nodeId=13 and pageIndex=2, the answer holds a node with id 131 named 合集13
                // and a film titled 影片13-2. Every film has id 9, whichever node asks.
                if (request.getPath().startsWith("/cms/api/listNodesAndInfosPage")) {
                    return new MockResponse().setBody("{\"code\":0,\"attributes\":{"
                            + "\"nodePairs\":[[{\"node\":{\"nodeId\":\"" + node + "1\",\"nodeName\":\"合集" + node + "\"},\"pair\":{}}]],"
                            + "\"infoPairs\":[[{\"info\":{\"infoId\":\"9\",\"infoTitle\":\"影片" + node + "-" + page + "\"},\"pair\":{}}]]}}");
                }
                // Any other path, the banner recommendation request included, gets one item, m1
                // with templetClass 2, and an empty adPosition list.
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"data\":[{\"infoId\":\"m1\",\"infoTitle\":\"大片\",\"templetClass\":\"2\"}],\"adPosition\":[]}}");
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /**
     * Builds a sub-channel with the given id, name and type, always on the movie template.
     */
    private static Channel channel(String id, String name, ChannelType type) {
        Channel c = new Channel();
        c.setId(id);
        c.setName(name);
        c.setType(type.getValue());
        c.setTemplate(Template.MOVIE.getValue());
        return c;
    }

    @Test
    public void tabsListTheirFilmsPullRefreshesAndTheBannerOpensItsFilm() throws Exception {
        Channel film = channel("10", "影视", ChannelType.NORMAL);
        film.getChannels().add(channel("11", "巨幕", ChannelType.BANNER));
        film.getChannels().add(channel("12", "热映", ChannelType.NORMAL));
        film.getChannels().add(channel("13", "经典", ChannelType.NORMAL));
        FilmChannelFragment f = new FilmChannelFragment();
        Bundle args = new Bundle();
        args.putParcelable("channel", film);
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

        final View root = f.getView();
        final ViewPager pager = root.findViewById(R.id.view_pager);
        // The pager holds both tab pages, so the wait ends only when page 1 of sub-channel 12 and
        // page 1 of sub-channel 13 are both on screen.
        until(() -> texts(pager).contains("影片12-1") && texts(pager).contains("影片13-1"));
        assertTrue(texts(pager).contains("合集12"));
        // The first request recorded is the recommendation request for the banner sub-channel 11.
        assertTrue(requests.toString(), requests.get(0).contains("/appFrontEnd/v2/info/getBannerRecommendInfo?nodeId=11&"));

        // the second tab shows the second sub-channel and becomes the list the header scrolls with
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout)).getChildAt(0);
        // Tab 1 is 经典, sub-channel 13, so the banner sub-channel 11 is not among the tabs and tab
        // 0 is 热映.
        assertEquals("经典", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // a pull reloads the banners and the shown tab from its first page
        requests.clear();
        PtrFrameLayout pull = root.findViewById(R.id.pull_view);
        pull.setDurationToCloseHeader(0);// the header settles at once: its animation steps need the clock to run
        pull.setDurationToClose(0);
        dragDown(pull);
        // requests was cleared just before the drag, so only the requests the pull caused are
        // counted here.
        until(() -> requests.size() >= 2);
        assertTrue(requests.toString(), requests.contains("/cms/api/listNodesAndInfosPage?nodeId=13&pageIndex=1&pageLength=20"));

        // scrolling the shown list to its end appends the next page
        final RecyclerView list = f.views.get(1).recyclerView;
        dragUp(list);
        // The drag reaches the end of a one-row list, which should ask for pageIndex=2. The wait
        // ends on that page's title, 影片13-2, and page 1's row must still be there.
        until(() -> texts(list).contains("影片13-2"));
        assertTrue(texts(list).contains("影片13-1"));

        // a tap on a film opens its video page
        rowWith(list, "影片13-1").performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsCinemaActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("9", video.getStringExtra("id"));
        // The film's id is the info id 9 from the answer, and channelId is 13, the sub-channel
        // whose list was tapped.
        assertEquals("13", video.getStringExtra("channelId"));

        // a tap on the banner's film opens its video page for this channel
        final ViewGroup bannerPages = (ViewGroup) ((ViewGroup) root.findViewById(R.id.ad_banner)).getChildAt(0);
        until(() -> bannerPages.getChildCount() > 0);
        bannerPages.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsCinemaActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("id"));
        // The banner film m1 opens with channelId 10, the parent channel, not the banner
        // sub-channel 11 its recommendation was requested for.
        assertEquals("10", detail.getStringExtra("channelId"));
    }
}
