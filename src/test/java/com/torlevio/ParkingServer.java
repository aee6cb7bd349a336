package com.torlevio;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fendator.base.base.BaseFragment;

import org.robolectric.RuntimeEnvironment;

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
 * The parking backend and the AMap web service as the tests' MockWebServer (through app.server):
 * answers by path, keeps every request; plus the device's location fix and a main-looper wait.
 */
class ParkingServer {
    static final String API = "/wifiapps/pfparking/api/";

    final MockWebServer server = new MockWebServer();
    final Map<String, String> answers = new HashMap<>();
    final List<RecordedRequest> requests = new ArrayList<>();

    ParkingServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    ParkingServer answer(String path, String json) {
        answers.put(path.startsWith("/") ? path : API + path, json.replace('\'', '"'));
        return this;
    }

    /** The requests made to the path so far. */
    List<RecordedRequest> requests(String path) {
        String p = path.startsWith("/") ? path : API + path;
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().equals(p)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Also forgets the city the tests set, which the app keeps in a static field. */
    void close() throws Exception {
        BaseFragment.mCityCity = null;
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    /** The device's GPS knows where it is, and the app may read it. */
    static void fix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);
    }
}
