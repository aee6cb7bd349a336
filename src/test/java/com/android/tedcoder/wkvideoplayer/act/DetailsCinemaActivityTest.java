/*
 * Robolectric tests for the film details screen against a MockWebServer. The dispatcher answers
 * one info-detail request and one channel-list request, and any other path gets 404. Each test
 * starts the screen through DetailsCinemaActivity.start from a bare activity, builds it from the
 * intent that call started, then polls the main looper until the title arrives. An EventBus
 * subscriber records each EventPlay the screen posts.
 */
package com.android.tedcoder.wkvideoplayer.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.EventPlay;
import com.torsanix.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A film's page: its details from the server, its video in the player; leaving it brings the main screen back. */
@RunWith(RobolectricTestRunner.class)
public class DetailsCinemaActivityTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Starts empty for each test, since JUnit makes a new instance per test method.
     */
    private final List<EventPlay> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answers only when both the path and infoId match, so a request for any other id
                // falls through to 404.
                if (request.getRequestUrl().encodedPath().endsWith("/info/getContentDetailInfo")
                        && "f1".equals(request.getRequestUrl().queryParameter("infoId"))) {
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"data\":{\"data\":[{\"infoId\":\"f1\","
                            + "\"infoTitle\":\"流浪地球\",\"turnUrl\":\"http://video.example/f1.mp4\",\"infoAttr\":[{\"fieldCode\":\"summary\",\"attributeValue\":\"太阳将熄\"}]}]}}");
                }
                // The channel answer has one entry whose summary comes from the pair map, not from
                // infoAttr as in the detail answer.
                if (request.getRequestUrl().encodedPath().endsWith("/cms/api/listInfosPage")
                        && "n7".equals(request.getRequestUrl().queryParameter("nodeId"))) {
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"attributes\":{\"infoPairs\":[[{\"info\":"
                            + "{\"infoId\":\"e1\",\"infoTitle\":\"第一集\",\"turnUrl\":\"http://onboard.example/v/e1.mp4\"},\"pair\":{\"summary\":\"开端\"}}]]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The screen's requests reach the dispatcher only if they go to this address; tearDown
        // clears it so it does not leak into later tests.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        // Registers before any screen is built, so an EventPlay posted during setup is not missed.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPlay(EventPlay event) {
        played.add(event);
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters first, so this instance gets no events from the next test.
        EventBus.getDefault().unregister(this);
        System.clearProperty("app.server");
        server.shutdown();
    }

    @Test
    public void filmDetailsShowAndItsVideoPlays() throws Exception {
        Activity channel = Robolectric.buildActivity(Activity.class).setup().get();
        // With kind "info", the id f1 is a single film, which the dispatcher's detail branch
        // serves.
        DetailsCinemaActivity.start(channel, "30", "f1", "电影", "info");
        // start only sends an intent; the activity is then built from that intent by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailsCinemaActivity film = Robolectric.buildActivity(DetailsCinemaActivity.class, intent).setup().get();
        final TextView title = film.findViewById(R.id.cinema_title);
        // The details load asynchronously, so the title is polled rather than read once.
        until(() -> "流浪地球".contentEquals(title.getText()));
        assertEquals("太阳将熄", ((TextView) film.findViewById(R.id.cinema_summary)).getText().toString());
        VideoView video = film.findViewById(R.id.cinema_video);
        assertEquals("http://video.example/f1.mp4", shadowOf(video).getVideoURIString());
        // The video must already be started, not just given its URI.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        film.onBackPressed();
        // Leaving the page posts exactly one EventPlay to the bus.
        assertEquals(1, played.size());
    }

    @Test
    public void aFilmChannelPlaysItsFirstContent() throws Exception {
        Activity channel = Robolectric.buildActivity(Activity.class).setup().get();
        // Kind "node" makes n7 a channel: the screen fetches its list and shows the first entry.
        DetailsCinemaActivity.start(channel, "30", "n7", "连续剧", "node");
        DetailsCinemaActivity film = Robolectric.buildActivity(DetailsCinemaActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final TextView title = film.findViewById(R.id.cinema_title);
        until(() -> "第一集".contentEquals(title.getText()));
        assertEquals("开端", ((TextView) film.findViewById(R.id.cinema_summary)).getText().toString());
        assertEquals("http://onboard.example/v/e1.mp4", shadowOf((VideoView) film.findViewById(R.id.cinema_video)).getVideoURIString());
    }

    /**
     * Polls for up to 30 s. Each pass runs pending main-looper tasks, checks done, then sleeps 10
     * ms so the network thread can answer; on timeout it fails with an AssertionError.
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
