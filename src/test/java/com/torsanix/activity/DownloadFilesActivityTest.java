/*
 * Drives the download screen end to end against a local MockWebServer. The server answers every
 * request with HTTP 206 and the slice of a 100000-byte array that its Range header names. The test
 * grants the storage permissions, reports free space, clicks start and pumps the main looper until
 * the screen starts an activity. It then checks that the started intent views the saved file as a
 * package archive, that the file holds exactly the served bytes, and that the progress bar shows
 * 100.
 */
package com.torsanix.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.torsanix.R;
import com.vector.update_app.view.NumberProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Aria downloads the file the screen was given (from a server that answers byte ranges, as file
 * servers do), shows the progress and hands the file to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server;
     * tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startDownloadsTheFileAndOpensTheInstaller() throws Exception {
        // The payload's length is the total reported in every Content-Range header and the size
        // the saved file must reach.
        final byte[] apk = new byte[100000];
        Arrays.fill(apk, (byte) 7);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Parses a header of the form bytes=start-end; split with limit -1 keeps a
                // trailing empty string, so "bytes=500-" gives ["500", ""] rather than a
                // one-element array.
                String[] range = request.getHeader("Range").substring("bytes=".length()).split("-", -1);
                int start = Integer.parseInt(range[0]);
                // An open end means the last byte, and an end past the file is clamped: with
                // 100000 bytes, both "bytes=99000-" and "bytes=99000-200000" give end 99999.
                int end = range[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(range[1]), apk.length - 1);
                // Range bounds are inclusive, so the body holds end - start + 1 bytes; for 0-99999
                // that is all 100000.
                return new MockResponse().setResponseCode(206).setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + apk.length)
                        .setBody(new Buffer().write(apk, start, end - start + 1));
            }
        });
        server.start();
        // Internet is granted at install, storage by the user; the storage has room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        // The screen reads the file's address from the "url" extra; its path is what the last
        // assertion expects the server to have seen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFilesActivity.class)
                .putExtra("url", server.url("/files/app.apk").toString());
        // setup() takes the activity through create, start and resume, so its views, including the
        // start button, exist.
        DownloadFilesActivity screen = Robolectric.buildActivity(DownloadFilesActivity.class, intent).setup().get();

        screen.findViewById(R.id.start).performClick();
        Intent install = null;
        // Polls up to 800 times with 25 ms sleeps, about 20 seconds in all. The download runs on
        // another thread and its completion reaches the UI through the main looper, which runs
        // only when idled here.
        for (int i = 0; i < 800 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is expected in the root of external storage under the name test.apk, not under
        // the URL's name app.apk.
        File file = new File(Environment.getExternalStorageDirectory(), "test.apk");
        assertEquals(file.getPath(), install.getData().getPath());
        // Aria's download thread closes (flushes) the file just after it reports completion.
        for (int i = 0; i < 200 && file.length() < apk.length; i++) Thread.sleep(10);
        // Byte-for-byte comparison, made only after the wait above has let the file reach its full
        // length.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Progress must read 100 once the installer intent has been sent.
        assertEquals(100, ((NumberProgressBar) screen.findViewById(R.id.progressBar)).getProgress());
        assertEquals("/files/app.apk", AppStartRequests.take(server).getPath());
    }
}
