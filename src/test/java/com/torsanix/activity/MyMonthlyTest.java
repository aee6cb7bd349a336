/*
 * Covers the month-card screens with Robolectric and a MockWebServer whose dispatcher is
 * AppStartRequests. Each JSON reply is enqueued just before the step that triggers its request.
 * Afterwards the request is taken back with AppStartRequests.take so its path or parameters can be
 * checked. The first test follows the remaining-days screen into the card shop and then into
 * payment. The second checks the top-bar link of the no-card screen. The third lists two orders
 * and cancels the unpaid one through a confirm dialog. Every asynchronous result is awaited with
 * the same polling helper used by the other activity tests.
 */
package com.torsanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.my.pay.zfb.PayZFBActivity;
import com.torsanix.R;
import com.zennora.reader.act.NovelMouthCardPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Month card: its status, the order list with pay and cancel, and buying a card. */
@RunWith(RobolectricTestRunner.class)
public class MyMonthlyTest {
    /**
     * A new server for each test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // AppStartRequests is set as the dispatcher before start(); the tests still enqueue their
        // own bodies with answer.
        server.setDispatcher(new AppStartRequests());
        server.start();
        // The app reads its server base URL from this property, so it is set before any activity
        // is built.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /**
     * Queues one JSON reply. Each call must come before the click or activity start that sends the
     * matching request.
     */
    private void answer(String body) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    @Test
    public void cardShowsDaysLeftAndRenewOpensTheCardShop() throws Exception {
        // Expects "2天" for days 2.7, so the screen shows the whole-day part (2), not 3.
        answer("{\"code\":0,\"data\":{\"validDate\":\"86400000\",\"time\":{\"days\":2.7}}}");
        MyMonthlyActivity a = Robolectric.buildActivity(MyMonthlyActivity.class).setup().get();
        TextView left = a.findViewById(R.id.tv_leftTimeStatus);
        until(() -> "2天".equals(left.getText().toString()));
        // Compared with getPath, so the path, including its doubled slash, must match the request
        // exactly.
        assertEquals("/wifiapps/appFrontEnd/v2//ecommerce/MonthCardRemain", AppStartRequests.take(server).getPath());

        // Renew opens the card shop; the Intent is taken back and used to build that activity.
        a.findViewById(R.id.btn_renew).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelMouthCardPayActivity.class.getName(), next.getComponent().getClassName());

        // Queued before the shop is built, since the shop requests its card list on start.
        answer("{\"code\":0,\"data\":[{\"productCode\":\"MC30\",\"productName\":\"30天月卡\",\"price\":\"1990\"}]}");
        NovelMouthCardPayActivity shop = Robolectric.buildActivity(NovelMouthCardPayActivity.class, next).setup().get();
        android.widget.LinearLayout cards = shop.findViewById(com.zennora.reader.R.id.mouth_card_list);
        // The shop adds one child view per product to mouth_card_list, so one product means one
        // child.
        until(() -> cards.getChildCount() == 1);
        // The price "1990" is shown as ¥19.90 (1990 / 100), after two spaces following the name.
        assertEquals("30天月卡  ¥19.90", ((TextView) cards.getChildAt(0)).getText().toString());
        cards.getChildAt(0).performClick();
        // Compared with encodedPath, so only the path is checked here; tapping a card sends this
        // request.
        assertEquals("/wifiapps/appFrontEnd/v2/ecommerce/getMonthCardInfo", AppStartRequests.take(server).getRequestUrl().encodedPath());
        // Its data field holds a JSON string, the escaped {"sign":"s"}, not a nested object.
        answer("{\"status\":0,\"data\":{\"data\":\"{\\\"sign\\\":\\\"s\\\"}\"}}");
        // The payment-choice dialog is taken from ShadowDialog, and its zhifubao button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(net.sourceforge.simcpux.R.id.zhifubao).performClick();
        // peek leaves the started Intent in place, so getNextStartedActivity below still returns
        // it.
        until(() -> shadowOf(shop).peekNextStartedActivity() != null);
        RecordedRequest pay = AppStartRequests.take(server);
        // The productCode from the list reply, MC30, is sent as the productCodes query parameter.
        assertEquals("MC30", pay.getRequestUrl().queryParameter("productCodes"));
        assertEquals(PayZFBActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noCardOrderListIsReachedFromTheTopBar() throws Exception {
        // The no-card screen needs no server reply; its bar_action only starts the order-detail
        // list.
        MyMonthlyNocardActivity a = Robolectric.buildActivity(MyMonthlyNocardActivity.class).setup().get();
        a.findViewById(R.id.bar_action).performClick();
        assertEquals(MyMonthlyDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersAreListedAndAnUnpaidOneIsCancelled() throws Exception {
        // Order o1 has orderState 0 and is expected to show the pay and cancel buttons. Order o2
        // has orderState 2 and is expected to hide its button row. Prices are in cents: 1990
        // becomes ¥19.90.
        answer("{\"code\":0,\"data\":[{\"orderName\":\"30天月卡\",\"orderId\":\"o1\",\"orderCode\":\"NO-1\",\"orderState\":\"0\","
                + "\"orderTotalPrice\":\"1990\",\"createDate\":\"86400000\"},{\"orderName\":\"90天月卡\",\"orderId\":\"o2\","
                + "\"orderCode\":\"NO-2\",\"orderState\":\"2\",\"orderTotalPrice\":\"4990\",\"startDate\":\"0\",\"endDate\":\"86400000\",\"createDate\":\"0\"}]}");
        MyMonthlyDetailActivity a = Robolectric.buildActivity(MyMonthlyDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits for both the adapter and two laid-out rows, since child views exist only after
        // layout.
        until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The first page is asked for with pageIndex 1 and pageLength 20.
        assertEquals("/wifiapps/appFrontEnd/v2//ecommerce/getPayMonthCardList?pageIndex=1&pageLength=20", AppStartRequests.take(server).getPath());
        View unpaid = list.getChildAt(0);
        assertEquals("¥19.90", ((TextView) unpaid.findViewById(R.id.tv_iv_imymonthPrice)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lLayout_btn).getVisibility());

        // Cancel only opens a confirm dialog. The reply is queued before the dialog's positive
        // button is pressed, because that press sends the request.
        unpaid.findViewById(R.id.btn_cancel).performClick();
        answer("{\"code\":0,\"data\":{\"orderState\":\"1\"}}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cancel reply reports orderState 1, and the test expects the first row to hide its
        // buttons.
        until(() -> list.getChildAt(0).findViewById(R.id.lLayout_btn).getVisibility() == View.GONE);
        assertEquals("o1", AppStartRequests.take(server).getRequestUrl().queryParameter("orderId"));
    }

    /**
     * The same polling helper as in the other activity tests: 30 s limit, main looper idled each
     * 10 ms round.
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
