package com.fendator.trips.library;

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

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trips, 12306 and ticket servers as the tests' MockWebServer (through app.server): answers by
 * path (single quotes in the JSON stand for double quotes), keeps every request.
 */
public class TripServer {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();
    private final List<String[]> byParam = new ArrayList<>();

    public TripServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                MockResponse answer = null;
                for (String[] when : byParam) {
                    if (when[0].equals(request.getRequestUrl().encodedPath()) && when[2].equals(request.getRequestUrl().queryParameter(when[1]))) {
                        answer = new MockResponse().setBody(when[3]);
                    }
                }
                String body = answers.get(request.getRequestUrl().encodedPath());
                if (answer == null && body != null) {
                    answer = new MockResponse().setBody(body);
                }
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
            }
        });
        server.start();
        freshClicks();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    public TripServer answer(String path, String json) {
        answers.put(path, json.replace('\'', '"'));
        return this;
    }

    /** The answer to the path when the query parameter has this value. */
    public TripServer answer(String path, String param, String value, String json) {
        byParam.add(new String[]{path, param, value, json.replace('\'', '"')});
        return this;
    }

    /** Lets the next tap through the app's click guards, as a user pausing between taps would. */
    public static void freshClicks() throws Exception {
        for (Class<?> guard : new Class<?>[]{com.fendator.base.utils.UtilsClick.class, com.fendator.base.utils.MyCLick.class}) {
            java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
    }


    /** The requests made to the path so far. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    public void close() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }
}
