package com.torsanix.activity;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The boards' and channels' servers: a MockWebServer that {@code app.server} points at, answering each
 * path (matched by its end) with the JSON the test gives it (single quotes stand for double quotes),
 * optionally only when a query parameter has a value; keeps every request.
 */
class BoardServer {
    final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    BoardServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getRequestUrl().encodedPath();
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    String[] key = e.getKey().split("\\?");
                    if (path.endsWith(key[0]) && (key.length == 1
                            || key[1].substring(key[1].indexOf('=') + 1).equals(request.getRequestUrl().queryParameter(key[1].substring(0, key[1].indexOf('=')))))) {
                        return new MockResponse().setHeader("Content-Type", "application/json").setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    /** path, or path?param=value */
    BoardServer answer(String path, String json) {
        answers.put(path, json.replace('\'', '"'));
        return this;
    }

    List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().endsWith(path)) found.add(r);
            }
        }
        return found;
    }

    void stop() throws IOException {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Runs the main looper until done says so (answers come from another thread; 30 s at most). */
    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
