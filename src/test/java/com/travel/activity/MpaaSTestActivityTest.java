/*
 * Checks the test screen's buttons in order on one activity. The plugin and H5 buttons must start
 * H5Activity with the expected extras, and the user-id button must set the log user. The RPC
 * button must reach a MockWebServer whose address is passed in through the app.server system
 * property, and the update button must report its result as an on-screen message. RPC requests go
 * into a queue so the test thread can wait for the background call.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.travel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MpaaSTestActivityTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * app.server is cleared before the server stops, so a later test does not start with this
     * test's port.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** The last message the screen showed (ToastUtil's message view over the content). */
    private static String lastMessage(MpaaSTestActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Takes the last child of the content frame because the newest message is added on top. It
        // returns null when that child is not a TextView, so a caller comparing strings simply
        // sees no match.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    private static Intent next(MpaaSTestActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachButtonDoesWhatItNames() throws Exception {
        final BlockingQueue<RecordedRequest> rpc = new LinkedBlockingQueue<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /mgw.htm counts as an RPC call. Other paths get 404 and are not queued, so
                // the poll below sees only requests to that path.
                if (!request.getPath().equals("/mgw.htm")) return new MockResponse().setResponseCode(404);
                rpc.add(request);
                return new MockResponse().setBody("seat types cached");
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        MpaaSTestActivity activity = Robolectric.buildActivity(MpaaSTestActivity.class).setup().get();

        activity.findViewById(R.id.button_plugin).performClick();
        assertEquals("file:///android_asset/H52Native.html", next(activity).getStringExtra("url"));

        activity.findViewById(R.id.btn_starth5).performClick();
        Intent app = next(activity);
        assertEquals("60000014", app.getStringExtra("appId"));
        assertEquals("/www/index.html", app.getStringExtra("url"));

        ((EditText) activity.findViewById(R.id.edt_userid)).setText(" u100 ");
        // The spaces around u100 check that the id is trimmed before it reaches the log context.
        activity.findViewById(R.id.btn_setuserID).performClick();
        assertEquals("u100", LoggerFactory.getLogContext().getUserId());

        activity.findViewById(R.id.btn_rpctest).performClick();
        // poll gives null after 30 seconds, so a missing request makes the next line throw instead
        // of hanging.
        RecordedRequest request = rpc.poll(30, TimeUnit.SECONDS);
        assertEquals("com.cars.test", request.getHeader("Operation-Type"));
        assertTrue(request.getBody().readUtf8().contains("\"os_type\":\"a\""));
        String shown = null;
        // The reply arrives asynchronously. Each pass sleeps briefly, runs queued main-looper work
        // and rereads the message, until it matches or 30 seconds pass.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !"rpc 网络请求的结果：seat types cached".equals(shown); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = lastMessage(activity);
        }
        assertEquals("rpc 网络请求的结果：seat types cached", shown);

        ((EditText) activity.findViewById(R.id.edt_h5appid)).setText("60000003");
        activity.findViewById(R.id.btn_h5update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onResult : finish true", lastMessage(activity));
    }
}
