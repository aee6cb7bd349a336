package com.fendator.hotel.library;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The hotel backend for tests: answers each path (below /wifiapps/hotel/) with the JSON a test
 * gives, records the requests, and is where app.server points.
 */
public class HotelServer {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> bodies = new HashMap<>();
    public final List<RecordedRequest> requests = new ArrayList<>();

    public HotelServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getPath().replaceFirst("\\?.*", "").replace("/wifiapps/hotel/", "");
                String body = bodies.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        freshClicks();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * Lets the next click through the click guards, as a user pausing between taps would.
     */
    public static void freshClicks() throws Exception {
        for (Class<?> guard : new Class<?>[]{com.fendator.base.utils.UtilsClick.class, com.fendator.base.utils.MyCLick.class}) {
            java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
    }

    public HotelServer on(String path, String json) {
        bodies.put(path, json.replace('\'', '"'));
        return this;
    }

    /**
     * The requests made so far to this path.
     */
    public List<RecordedRequest> to(String path) {
        List<RecordedRequest> list = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().replaceFirst("\\?.*", "").endsWith("/hotel/" + path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    public void stop() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /**
     * Makes a pull view move at once: its scroller would otherwise re-post itself forever while
     * the paused test clock stands still.
     */
    public static void atOnce(in.srain.cube.views.ptr.PtrFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on the IO threads).
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
