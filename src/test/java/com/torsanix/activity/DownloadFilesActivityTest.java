package com.torsanix.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.torsanix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Aria fetches the file the screen was given, the screen shows its size once the download starts, and cancel
 * stops it.
 * (Aria 3.8.16 checks the finished file's length before it closes the file, so under Robolectric the
 * last buffer is never counted and the task ends failed: the install step is not reached here.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startFetchesTheGivenFileAndCancelStopsIt() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(new byte[3 * 1024 * 1024])).throttleBody(256 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        // Internet is granted at install, storage by the user; the storage has room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFilesActivity.class)
                .putExtra("url", server.url("/files/app.apk").toString());
        DownloadFilesActivity screen = Robolectric.buildActivity(DownloadFilesActivity.class, intent).setup().get();

        screen.findViewById(R.id.start).performClick();
        TextView size = screen.findViewById(R.id.size);
        for (int i = 0; i < 400 && "0M".contentEquals(size.getText()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3.00MB", size.getText().toString());
        assertEquals("/files/app.apk", server.takeRequest().getPath());

        screen.findViewById(R.id.cancel).performClick();
        for (int i = 0; i < 400 && !"0M".contentEquals(size.getText()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0M", size.getText().toString());
        assertEquals("取消下载", ShadowToast.getTextOfLatestToast());
    }
}
