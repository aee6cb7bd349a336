/*
 * Hosts TravelFragment, taps one of three tiles, and leaves the screen while the tile's request is
 * held at the server. It then releases the answer and checks that no activity starts. Two latches
 * order the threads: asked tells the test a request has arrived, and answer lets the held request
 * return. JUnit makes a new instance for each test, so every test gets fresh latches and a fresh
 * server.
 */
package com.torsanix.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.NoFastClickUtils;
import com.torsanix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The travel grid's parking, movie and seat change tiles when the user moves on before the server answers. */
@RunWith(RobolectricTestRunner.class)
public class TravelFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private final CountDownLatch asked = new CountDownLatch(1);
    private final CountDownLatch answer = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // the click guard keeps the last click of an earlier test, whose clock ran further
        java.lang.reflect.Field last = NoFastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so passing null as the target sets the class field to 0 before
        // every test.
        last.setLong(null, 0);
        // parking, movie and seat change answer only when the test lets them
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                // Only the three tile requests are held. Any other path fails with 404 at once and
                // never touches the latches.
                if (!path.endsWith("/signuser/find") && !path.endsWith("/getSessionCode") && !path.endsWith("/selectByUserId")) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.countDown();
                // Blocks this server thread until the test releases it, for at most 30 s. Each
                // held request counts asked down, but only the first one matters.
                answer.await(30, TimeUnit.SECONDS);
                // selectByUserId gets a data object with isAgree 1, and the other two paths get
                // the string 1 as data.
                return new MockResponse().setBody(path.endsWith("/selectByUserId") ? "{\"status\":0,\"data\":{\"isAgree\":1}}" : "{\"status\":0,\"data\":\"1\"}");
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk\",\"login\":true}");
    }

    @After
    public void tearDown() throws Exception {
        // Releases any request still held, so no dispatcher thread stays blocked for up to 30 s
        // after the test.
        answer.countDown();
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Taps the tile, then moves on to another screen while its request is out. */
    private void tapAndLeave(int tile) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TravelFragment()).commitNow();
        host.findViewById(tile).performClick();
        // Waits until the tile's request is at the server, so the screen is left while that
        // request is still unanswered.
        asked.await(30, TimeUnit.SECONDS);
        // commit is asynchronous, so idling the main looper is what runs the replacement before
        // the answer is released.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the answer come; the screen left behind opens nothing. */
    private void answerOpensNothing() throws Exception {
        answer.countDown();
        // Idles for 1.5 s of wall time, so an answer arriving late has time to post its result to
        // the main thread.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void movingOnBeforeTheParkingAnswerClosesItsDialogAndOpensNothing() throws Exception {
        tapAndLeave(R.id.ll_parking);
        // The parking tile must have shown a dialog while it waits, and leaving the screen must
        // have dismissed it before the answer comes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answerOpensNothing();
    }

    @Test
    public void movingOnBeforeTheMovieAnswerOpensNothing() throws Exception {
        tapAndLeave(R.id.ll_movie);
        answerOpensNothing();
    }

    @Test
    public void movingOnBeforeTheSeatChangeAnswerOpensNothing() throws Exception {
        tapAndLeave(R.id.ll_change);
        answerOpensNothing();
    }
}
