package com.torsanix;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's start asks the hotel city lists on a background thread (DataConfig.initCitys). When
 * that request comes in after a test has pointed app.server at its own server, it takes no answer
 * queued for the screen under test, and the test takes the requests past it.
 */
public final class AppStartRequests extends QueueDispatcher {

    private static boolean fromStart(RecordedRequest request) {
        return request.getPath().matches("/wifiapps/hotel/(citys|hotCitys).*");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        return fromStart(request) ? new MockResponse().setResponseCode(404) : super.dispatch(request);
    }

    /** The next request that the code under test made, within 30 seconds. */
    public static RecordedRequest take(MockWebServer server) throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(30, TimeUnit.SECONDS);
        } while (request != null && fromStart(request));
        return request;
    }
}
