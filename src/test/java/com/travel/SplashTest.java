/*
 * Checks the home screen's splash: a local countdown when no ad is ready, and an ad once a
 * schedule and its file are stored. serveAndFetch answers the schedule request and the file
 * download from a MockWebServer. It then builds a home screen and polls until Database holds the
 * splash bean and FilePath has the file; the next home screen built in the same test shows the ad.
 * Countdown time is advanced with idleFor on the main looper, not waited out in real time.
 */
package com.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.lanvoro.ads.library.bean.AdsBeanSplash;
import com.lanvoro.ads.library.utils.Database;
import com.lanvoro.ads.library.utils.FilePath;
import com.travel.activity.SubjectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The server matches only the part from /ads/ on, so the host here is never reached.
     */
    private static final String IMAGE = "https://wifi.ads-portal.example/ads/spring.png";
    /**
     * Image bytes the server returns for the ad file path.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        if (server != null) server.shutdown();
    }

    @Test
    public void withoutAnAdTheLocalCountdownShowsAndEnds() {
        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        View splash = home.findViewById(R.id.include);
        Button skip = (Button) home.findViewById(R.id.skip);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The local countdown starts at 3, and the label drops by one each second.
        assertEquals("跳过( 3 )", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过( 2 )", skip.getText().toString());
        // Three more seconds pass the end of the countdown, so the splash is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, splash.getVisibility());

        // A fresh activity shows that tapping skip hides the splash at once.
        SubjectActivity again = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        again.findViewById(R.id.skip).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.include).getVisibility());
    }

    @Test
    public void anAdNotYetDownloadedLeavesTheLocalCountdown() {
        AdsBeanSplash bean = new AdsBeanSplash();
        bean.setImageUrl(IMAGE);
        bean.setSkipTime("3000");
        // endTime is a day ahead in milliseconds, so the stored ad has not expired.
        bean.setEndTime(String.valueOf(System.currentTimeMillis() + 86400000L));
        // The file at IMAGE was never downloaded, so the stored bean alone doesn't replace the
        // local splash.
        Database.saveSplashBean(RuntimeEnvironment.getApplication(), bean);
        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.include).getVisibility());
        // After 4 seconds, the 3-second local countdown has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, home.findViewById(R.id.include).getVisibility());
    }

    /** Serves a one-ad schedule for the file and fetches it through the home screen's first start. */
    private void serveAndFetch(final String file, String advType, String outUrl) throws Exception {
        // duration 3000 must show as a countdown from 3, and endTime is one day ahead.
        final String schedule = "{\"code\":0,\"data\":{\"advTitle\":\"spring\",\"advType\":\"" + advType + "\",\"outURL\":\""
                + outUrl + "\",\"duration\":\"3000\",\"showSkipBtn\":true,\"awakeTime\":\"30000\",\"endTime\":\""
                + (System.currentTimeMillis() + 86400000L) + "\",\"files\":[{\"url\":\"" + file + "\",\"fileHeight\":\"1920\"}]}}";
        // For the image this gives /ads/spring.png, the only file path the server answers.
        final String filePath = file.substring(file.indexOf("/ads/"));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The schedule request carries a query, so only its prefix is matched here; the
                // full path is asserted after the fetch.
                if (request.getPath().startsWith("/wifiapps/appFrontEnd/v2/appCtrl/tlAdv?")) {
                    return new MockResponse().setBody(schedule);
                }
                if (request.getPath().equals(filePath)) {
                    return new MockResponse().setBody(new Buffer().write(PNG));
                }
                // Any other request gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
        Context context = RuntimeEnvironment.getApplication();

        // Building the activity starts the schedule fetch; the activity itself is not used
        // further.
        Robolectric.buildActivity(SubjectActivity.class).setup();
        // Waits up to 600 rounds of 50 ms, about 30 seconds, until the bean is saved and the file
        // is present as an image or a video.
        for (int i = 0; i < 600 && !(Database.getSplashBean(context) != null
                && (FilePath.hasImage(context, file) || FilePath.hasVideo(context, file))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first recorded request must be the schedule one, with devOs, positionId and appVer
        // as shown.
        RecordedRequest request = AppStartRequests.take(server);
        assertEquals("/wifiapps/appFrontEnd/v2/appCtrl/tlAdv?devOs=android&positionId=1&appVer=1.0.0", request.getPath());
    }

    @Test
    public void anAdScheduleFromTheServerShowsOnTheNextStartAndSkipEndsIt() throws Exception {
        // Serves the image as an ad of type 0 with an empty outURL.
        serveAndFetch(IMAGE, "0", "");
        assertTrue(FilePath.hasImage(RuntimeEnvironment.getApplication(), IMAGE));

        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        // The ad container is taken as the ad image's grandparent, and its own skip button is
        // looked up inside it, apart from the local splash's.
        View ad = (View) home.findViewById(R.id.ad_image).getParent().getParent();
        Button skip = (Button) ad.findViewById(R.id.skip);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // While the ad shows, the local splash stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.include).getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过( 3 )", skip.getText().toString());
        skip.performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void tappingAnH5AppAdOpensItsPage() throws Exception {
        String video = "https://wifi.ads-portal.example/ads/spring.mp4";
        // The asserts below expect this outURL to be split at | into the app id 60000007 and the
        // page path.
        serveAndFetch(video, "1", "ad|60000007|/www/index.html#/food");

        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        // The tap goes to the video surface.
        home.findViewById(R.id.surface).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // Skips started intents that have no component until one naming an activity comes up.
        while (page != null && page.getComponent() == null) {
            page = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("60000007", page.getStringExtra("appId"));
        assertEquals("/www/index.html#/food", page.getStringExtra("url"));
    }
}
