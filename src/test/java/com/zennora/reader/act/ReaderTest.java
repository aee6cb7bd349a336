/*
 * Each test starts its own MockWebServer with the AppStartRequests dispatcher and points the app
 * at it through the app.server system property. It queues the JSON answers the screen will get
 * with answer(), builds the screens with Robolectric and waits on the UI with until(). Requests
 * the app made are read back with AppStartRequests.take, so their query parameters can be checked.
 * Intents a screen starts are taken from its shadow and built into the next screen, so one test
 * can walk through list, page, catalogue, reader and pay.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.zennora.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reader: novels of the reader node, a novel's page, its volumes and chapters; a free chapter reads, a paid one opens pay. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Two chapters shared by several tests: c1 is free (vipflag 0) and has a turnUrl to read; c2
     * is a vip chapter marked unpaid, with price 20.
     */
    private static final String CHAPTERS = "{\"status\":0,\"data\":{\"data\":[{\"infoId\":\"c1\",\"infoTitle\":\"第一章\",\"vipflag\":\"0\","
            + "\"turnUrl\":\"https://book.example/c1.html\"},{\"infoId\":\"c2\",\"infoTitle\":\"第二章\",\"vipflag\":\"1\",\"paid\":\"0\",\"price\":\"20\"}]}}";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new AppStartRequests());
        server.start();
        // Set before any screen is built so the app's requests reach the mock server; tearDown
        // clears it so it does not carry into later tests.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    private void answer(String body) {
        // Tests queue answers in the order the screen is expected to ask for them.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    @Test
    public void novelListLeadsToItsPageAndCatalogue() throws Exception {
        answer("{\"status\":0,\"data\":{\"data\":[{\"nodeId\":\"n7\",\"nodeName\":\"长安\"}]}}");
        ReadMainActivity home = Robolectric.buildActivity(ReadMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadMainActivity.class).putExtra("nodeId", "novels")).setup().get();
        ListView list = home.findViewById(R.id.read_main_list);
        until(() -> list.getAdapter().getCount() == 1);
        // The first recorded request is the list request, which carries the nodeId given in the
        // intent.
        assertEquals("novels", AppStartRequests.take(server).getRequestUrl().queryParameter("nodeId"));
        shadowOf(list).performItemClick(0);
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals("n7", info.getStringExtra("id"));

        answer("{\"status\":0,\"data\":{\"nodeName\":\"长安\",\"nodeAttr\":[{\"fieldCode\":\"authorname\",\"attributeValue\":\"李白\"}]}}");
        NovelInfoActivity page = Robolectric.buildActivity(NovelInfoActivity.class, info).setup().get();
        TextView author = page.findViewById(R.id.username);
        // The author comes from the nodeAttr entry whose fieldCode is authorname.
        until(() -> "李白".equals(author.getText().toString()));
        page.findViewById(R.id.novel_info_catalog).performClick();
        Intent catalogue = shadowOf(page).getNextStartedActivity();
        assertEquals(NovelJuanChapterActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("长安", catalogue.getStringExtra("name"));
    }

    @Test
    public void freeChapterOpensTheReaderAndPaidOneOpensPay() throws Exception {
        // Saves a signed-in user with an access token before the catalogue loads.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"login\":true,\"accessToken\":\"t1\"}");
        answer("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"v1\",\"nodeName\":\"开端\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelJuanChapterActivity.class).putExtra("id", "n8").putExtra("name", "洛阳");
        NovelJuanChapterActivity a = Robolectric.buildActivity(NovelJuanChapterActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.exlistview);
        until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Header label for the first volume: index 0 becomes 第1卷, followed by two spaces and the
        // volume name.
        assertEquals("第1卷  开端", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.juan_name)).getText());

        answer(CHAPTERS);
        // Flat position 0 is the volume header; clicking it loads the volume's chapters, which get
        // CHAPTERS as their answer.
        list.performItemClick(null, 0, 0);
        until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // Drops the volume-list request, so the next take is the chapter request for v1.
        AppStartRequests.take(server);
        assertEquals("v1", AppStartRequests.take(server).getRequestUrl().queryParameter("nodeId"));
        // Expanding gives the two chapters flat positions 1 and 2 under the header at 0.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();

        list.performItemClick(null, 1, 0);
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        ReaderActivity r = Robolectric.buildActivity(ReaderActivity.class, reader).setup().get();
        // The free chapter c1 loads its turnUrl into the reader's WebView.
        assertEquals("https://book.example/c1.html", shadowOf((android.webkit.WebView) r.findViewById(R.id.reader_content)).getLastLoadedUrl());
        // Going on to c2, the unpaid vip chapter, shows the toast asking to buy it first.
        r.findViewById(R.id.reader_next).performClick();
        assertEquals("本章需购买后阅读", ShadowToast.getTextOfLatestToast());

        // Flat position 2 is c2, which opens NovelPayActivity with its infoId.
        list.performItemClick(null, 2, 0);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("c2", pay.getStringExtra("infoId"));
    }

    @Test
    public void paidChapterOpensPayForItsOwnVolume() throws Exception {
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"login\":true,\"accessToken\":\"t1\"}");
        answer("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"v1\",\"nodeName\":\"开端\"},{\"nodeId\":\"v2\",\"nodeName\":\"终局\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelJuanChapterActivity.class).putExtra("id", "n10");
        NovelJuanChapterActivity a = Robolectric.buildActivity(NovelJuanChapterActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.exlistview);
        until(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        // both volumes opened, the first one first: v1 at 0 (chapters 1, 2), v2 at 3
        answer(CHAPTERS);
        list.performItemClick(null, 0, 0);
        until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        list.expandGroup(0);
        answer(CHAPTERS);
        list.performItemClick(null, 3, 0);
        until(() -> list.getExpandableListAdapter().getChildrenCount(1) == 2);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Both volumes got the same CHAPTERS, so c2 exists under v1 and under v2. Position 2 lies
        // under v1, so the pay screen must get v1, the volume of the clicked row, and not v2, the
        // volume loaded last.
        list.performItemClick(null, 2, 0);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals("c2", pay.getStringExtra("infoId"));
        assertEquals("v1", pay.getStringExtra("nodeId"));
    }

    @Test
    public void pullToRefreshAsksTheServerForVolumes() throws Exception {
        answer("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"v1\",\"nodeName\":\"开端\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelJuanChapterActivity.class).putExtra("id", "n11");
        NovelJuanChapterActivity a = Robolectric.buildActivity(NovelJuanChapterActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.exlistview);
        until(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        // the volume list is cached now; a new volume has come out since
        answer("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"v1\",\"nodeName\":\"开端\"},{\"nodeId\":\"v2\",\"nodeName\":\"终局\"}]}}");
        // Refresh must ask the server again, so the second answer's extra volume shows up.
        a.onRefresh();
        until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void loggedOutVolumeWithoutChapterListShowsNoChapters() throws Exception {
        answer("{\"code\":0,\"data\":{\"data\":[{\"nodeId\":\"v1\",\"nodeName\":\"开端\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelJuanChapterActivity.class).putExtra("id", "n9");
        NovelJuanChapterActivity a = Robolectric.buildActivity(NovelJuanChapterActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.exlistview);
        until(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        answer(CHAPTERS);
        list.performItemClick(null, 0, 0);
        until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // A second click on the header closes the volume, so the next click opens it again and
        // asks for its chapters anew.
        list.performItemClick(null, 0, 0);

        // opened again after its chapters were withdrawn: the answer has no chapter list
        answer("{\"code\":0,\"data\":{}}");
        list.performItemClick(null, 0, 0);
        // An answer with no data list must empty the volume rather than keep the two chapters from
        // before.
        until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 0);
    }

    @Test
    public void chapterPayPostsTheChosenProductAndClosesWhenPaid() throws Exception {
        // Here the products are a plain array under data, not the nested data.data used elsewhere.
        answer("{\"code\":0,\"data\":[{\"productCode\":\"CH2\",\"productName\":\"第二章\",\"price\":\"20\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelPayActivity.class).putExtra("nodeId", "v1").putExtra("infoId", "c2");
        NovelPayActivity a = Robolectric.buildActivity(NovelPayActivity.class, intent).setup().get();
        android.widget.LinearLayout products = a.findViewById(R.id.novel_pay_list);
        until(() -> products.getChildCount() == 1);
        assertEquals("c2", AppStartRequests.take(server).getRequestUrl().queryParameter("infoId"));
        // A product line is its name, two spaces and the price; price 20 shows as ¥0.20, that is,
        // 20 divided by 100.
        assertEquals("第二章  ¥0.20", ((TextView) products.getChildAt(0)).getText().toString());

        products.getChildAt(0).performClick();
        // Queued before the payment is chosen in the dialog, because that click sends the order
        // request; the answer's data.data is itself a JSON string.
        answer("{\"status\":0,\"data\":{\"data\":\"{\\\"sign\\\":\\\"s\\\"}\"}}");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(net.sourceforge.simcpux.R.id.zhifubao).performClick();
        // Waits for the payment step to start an activity before the order request is checked.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("CH2", AppStartRequests.take(server).getRequestUrl().queryParameter("productCodes"));
        // Posts the pay plug-in's result event with "1", after which the pay screen is expected to
        // finish.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.my.pay.event.EventPayPlugin("1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, a.isFinishing());
    }

    /**
     * Polls the condition for up to 30 s, idling the main looper first in each round so answers
     * handed to the UI thread are applied. It fails with "timed out" when the time runs out.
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
