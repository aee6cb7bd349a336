/*
 * Wraps a MockWebServer for the sign-in tests. The constructor starts it and points the app.server
 * system property at its local port. answer maps exact encoded paths to JSON bodies, take waits
 * for a request to a given path, and stop clears the property and shuts the server down. A request
 * to a path with no answer gets a 404. The answers map is filled on the test thread and read on
 * the server's dispatcher thread, so answers are registered before the app makes its call.
 */
package com.torsanix.activity;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's servers for the sign-in tests: a MockWebServer that {@code app.server} points at,
 * answering each path with the JSON the test gives it.
 */
class SignInServer {
    /**
     * Left package-visible, so tests can reach the underlying server through it.
     */
    final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();

    SignInServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the encoded path is matched, so query parameters never change the answer:
                // /x?a=1 and /x?a=2 get the same body.
                String path = request.getRequestUrl().encodedPath();
                String body = answers.get(path);
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        // The property is set after start because getPort is only known once the server listens.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * Returns this so answers can be chained. A second call with the same path replaces the
     * earlier body.
     */
    SignInServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    RecordedRequest take(String path) throws InterruptedException {
        // Each wait lasts up to 30 seconds. Requests to other paths are taken and dropped, so a
        // later take for one of them won't find it. A timeout makes takeRequest return null, which
        // ends the loop in the AssertionError.
        for (RecordedRequest r; (r = server.takeRequest(30, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().equals(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    void stop() throws IOException {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Runs the main looper until done says so (answers come from another thread). */
    static void until(Callable<Boolean> done) throws Exception {
        // The deadline is 30 seconds of wall-clock time. Each round drains the main looper, asks
        // done, then sleeps 10 ms so the network thread can deliver.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
