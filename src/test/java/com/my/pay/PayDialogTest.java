/*
 * Runs PayDialog against a MockWebServer whose address reaches the app through the app.server
 * system property, dispatched by AppStartRequests. The test instance is subscribed to the default
 * EventBus, so EventPayPlugin statuses land in results; tearDown undoes the subscription, the
 * property and the server. pay() enqueues the server answer, shows the dialog for order-7, clicks
 * a pay button, waits for either an activity start or a toast, then checks the posted path and
 * query and returns the started intent. The tests then run the Alipay or WeChat pay screen from
 * that intent, or check a refusal.
 */
package com.my.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayZFBActivity;

import net.sourceforge.simcpux.PayWXActivity;
import net.sourceforge.simcpux.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay menu posts the order to the server and opens the chosen pay screen, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * EventPayPlugin statuses in the order they arrive, e.g. [0] after one unpaid Alipay result.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new AppStartRequests());
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The subscription must exist before any pay screen runs, or its status event is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus is process-wide, so this test instance must be dropped. Otherwise
        // it would keep collecting events during later tests.
        EventBus.getDefault().unregister(this);
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Subscribe
    public void onPay(EventPayPlugin event) {
        results.add(event.status);
    }

    private Intent pay(int button, String body) throws Exception {
        // This single response answers the pay post made by the click.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
        PayDialog dialog = new PayDialog(activity, "order-7", "", "30.00", "token");
        dialog.show();
        dialog.findViewById(button).performClick();
        // Either outcome ends the wait: an accepted order starts a pay screen, and a refused one
        // only shows a toast.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        RecordedRequest request = AppStartRequests.take(server);
        assertEquals("/wifiapps/appFrontEnd/v2/ecommerce/pay", request.getRequestUrl().encodedPath());
        assertEquals("order-7", request.getRequestUrl().queryParameter("orderId"));
        // The weixin button sends reqPayType 1, and the other button sends 2.
        assertEquals(button == R.id.weixin ? "1" : "2", request.getRequestUrl().queryParameter("reqPayType"));
        // Null when nothing was started, which is what the refused-order test checks.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void alipayOrderIsPostedAndAnswersUnpaid() throws Exception {
        // data.data is itself a JSON string, so its quotes are escaped twice. The sign inside is
        // what the Alipay screen receives.
        Intent next = pay(R.id.zhifubao, "{\"status\":0,\"message\":\"ok\",\"data\":{\"data\":\"{\\\"sign\\\":\\\"s\\\"}\"}}");
        assertEquals(PayZFBActivity.class.getName(), next.getComponent().getClassName());

        PayZFBActivity zfb = Robolectric.buildActivity(PayZFBActivity.class, next).setup().get();
        until(zfb::isFinishing);
        // Exactly one event was posted, with status 0, alongside the 支付失败 toast.
        assertEquals("[0]", results.toString());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatOrderOpensWechatPayWhichNeedsTheApp() throws Exception {
        // The prepay_id p1 in the nested JSON must come through as the prepayId extra of the
        // WeChat intent.
        Intent next = pay(R.id.weixin, "{\"status\":0,\"message\":\"ok\",\"data\":{\"data\":"
                + "\"{\\\"appid\\\":\\\"wx1\\\",\\\"mch_id\\\":\\\"m1\\\",\\\"prepay_id\\\":\\\"p1\\\",\\\"nonce_str\\\":\\\"n\\\",\\\"timestamp\\\":\\\"1\\\",\\\"sign\\\":\\\"s\\\"}\"}}");
        assertEquals(PayWXActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("prepayId"));

        PayWXActivity wx = Robolectric.buildActivity(PayWXActivity.class, next).setup().get();
        // Robolectric's package manager has no WeChat installed, so the screen finishes during
        // setup with the install prompt.
        assertTrue(wx.isFinishing());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderShowsTheServerMessageAndOpensNothing() throws Exception {
        // status 1 marks a refused order; its message is shown as is, and no pay screen opens.
        Intent next = pay(R.id.zhifubao, "{\"status\":1,\"message\":\"库存不足\"}");
        assertEquals(null, next);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls for up to 30 s, idling the main looper every 10 ms before asking done. It throws
     * AssertionError instead of returning, so a stuck flow fails the test.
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
