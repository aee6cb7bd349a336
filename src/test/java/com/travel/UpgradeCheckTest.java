/*
 * Checks the upgrade check that ending the home screen's splash starts. The dispatcher records
 * each /mgw.htm request in upgradeRequests and answers it. check taps skip, blocks until a request
 * arrives, and asserts its operation-type header and client version. The first test gives two
 * answers in order, the current version and then a newer one, and expects exactly one update
 * dialog. The second shows that letting the countdown run out after a skip doesn't send a second
 * check.
 */
package com.travel;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.travel.activity.SubjectActivity;
import com.travel.common.view.VersionUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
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
public class UpgradeCheckTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server's thread and drained on the test thread, hence a blocking queue read
     * with timed polls.
     */
    private final BlockingQueue<RecordedRequest> upgradeRequests = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Ends the home screen's splash (skip), which starts the upgrade check; returns the request it made. */
    private RecordedRequest check(SubjectActivity home) throws Exception {
        home.findViewById(R.id.skip).performClick();
        // Waits up to 30 seconds. A null here means no check was sent, which makes the next line
        // fail.
        RecordedRequest request = upgradeRequests.poll(30, TimeUnit.SECONDS);
        assertEquals("/mgw.htm", request.getPath());
        assertEquals("alipay.client.updateVersion", request.getHeader("Operation-Type"));
        // Reading the body consumes its buffer, so it can be read only once.
        assertTrue(request.getBody().readUtf8().contains("\"clientVersion\":\"1.0.0\""));
        return request;
    }

    @Test
    public void aNewerVersionShowsItsTextAndTheLatestVersionShowsNothing() throws Exception {
        // Answers go out in order: first 201 with 1.0.0, then 204 with 1.1.0 and its guideMemo.
        final Queue<String> replies = new ConcurrentLinkedQueue<>();
        replies.add("{\"resultStatus\":201,\"newestVersion\":\"1.0.0\"}");
        replies.add("{\"resultStatus\":204,\"newestVersion\":\"1.1.0\","
                + "\"guideMemo\":\"1.1.0: 购票更快\",\"downloadURL\":\"https://download.travel.example/app-1.1.0.apk\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/mgw.htm")) {
                    upgradeRequests.add(request);
                    return new MockResponse().setBody(replies.poll());
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();

        // The same activity is checked twice, and each skip tap must send a new request.
        check(home);
        check(home);
        Dialog dialog = null;
        // The dialog appears only after the reply is handled on the main looper, so the loop idles
        // the looper and polls for up to 30 seconds.
        for (long end = System.currentTimeMillis() + 30000; dialog == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("1.1.0: 购票更快", ((TextView) dialog.findViewById(com.ixletra.R.id.message)).getText().toString());
        // only the newer version's answer opened a dialog
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void skipDuringTheCountdownChecksOnlyOnce() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/mgw.htm")) {
                    upgradeRequests.add(request);
                }
                // Every request gets the current-version answer, so no dialog follows.
                return new MockResponse().setBody("{\"resultStatus\":201,\"newestVersion\":\"1.0.0\"}");
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        check(home);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);   // the countdown's time runs out
        // A further request within 3 seconds would mean the end of the countdown started a second
        // check.
        assertEquals(null, upgradeRequests.poll(3, TimeUnit.SECONDS));
    }
}
