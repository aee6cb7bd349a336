package com.torsanix.activity;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's servers for the home tests: a MockWebServer that {@code app.server} points at,
 * answering each path (matched by its end, the base path aside) with the JSON the test gives it.
 */
class HomeServer {
    final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();

    HomeServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        return new MockResponse().setHeader("Content-Type", "application/json").setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    HomeServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    RecordedRequest take(String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(30, TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().endsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    void stop() throws IOException {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Runs the main looper until done says so (answers come from another thread). */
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
