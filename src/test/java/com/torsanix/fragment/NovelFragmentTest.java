/*
 * Hosts NovelFragment for a novel-template tab with id 31 and checks how its list loads page by
 * page against a local server. The dispatcher logs each request as nodeId:pageIndex and builds
 * novel items from the page number. The test then drags the end of the list twice, expecting one
 * more page the first time and no request the second.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelType;
import com.torsanix.bean.Template;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.torsanix.fragment.Screens.dragUp;
import static com.torsanix.fragment.Screens.texts;
import static com.torsanix.fragment.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A novel tab: the public server's novels 20 a page, more at the end of the list until a short page. */
@RunWith(RobolectricTestRunner.class)
public class NovelFragmentTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The server's threads add to this list while the test thread reads it, hence a copy-on-write
     * list.
     */
    private final List<String> pages = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String page = request.getRequestUrl().queryParameter("pageIndex");
                pages.add(request.getRequestUrl().queryParameter("nodeId") + ":" + page);
                // page 1: novels 1..20 (a full page); page 2: 20 again and 21..23 (a short page)
                int from = "1".equals(page) ? 1 : 20, to = "1".equals(page) ? 20 : 23;
                StringBuilder data = new StringBuilder();
                // For page 1 the loop emits 20 items. For page 2 it emits 4 items, nodeIds 20 to
                // 23 inclusive.
                for (int i = from; i <= to; i++) {
                    data.append(i == from ? "" : ",").append("{\"nodeId\":\"").append(i).append("\",\"nodeName\":\"小说")
                            .append(i).append("\",\"templetClass\":\"3\",\"nodeType\":\"1\"}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"data\":[" + data + "]}}");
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

    @Test
    public void novelsListedThenMoreUntilAShortPage() throws Exception {
        Channel tab = new Channel();
        tab.setId("31");
        tab.setName("热门");
        tab.setType(ChannelType.NORMAL.getValue());
        tab.setTemplate(Template.NOVEL.getValue());
        final NovelFragment f = new NovelFragment();
        Bundle args = new Bundle();
        args.putParcelable("channel", tab);
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Runs main-thread tasks posted with delays of up to one second before polling for the
        // first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list must hold exactly 20 items, one full page, before the scroll to its last row.
        until(() -> f.list.size() == 20);
        assertTrue(texts(f.recyclerView).contains("小说1"));

        final RecyclerView list = f.recyclerView;
        list.scrollToPosition(19);
        dragUp(list);
        // Page 2 brings four items, yet the list grows only from 20 to 23. Item 20 repeats and is
        // not added a second time, so 小说23 lands at index 22.
        until(() -> f.list.size() == 23);
        assertEquals("小说23", f.list.get(22).getName());
        // Exactly two requests, both for node 31: page 1 when the fragment starts and page 2 on
        // the first drag.
        assertEquals(pages.toString(), "[31:1, 31:2]", pages.toString());

        // the short page was the last: the end of the list only says so
        list.scrollToPosition(22);
        dragUp(list);
        // The second drag at index 22 must only raise this toast. pages staying at two shows that
        // no pageIndex=3 request went out.
        assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pages.size());
    }
}
