/*
 * Covers downloading an offline web package and unpacking it. The first test serves a one-entry
 * zip, sets the active network to connected Wi-Fi, and waits for main-looper messages: what 100
 * reports the download, with arg1 as its status, and what 200 reports the unpack. A second call,
 * made after the bean gets the MD5 of that same zip, must report arg1 101 without a new request.
 * The second test runs ZipExtractorTask directly on a zip holding a file that already exists, a
 * subfolder entry and an entry whose name climbs out of the target folder.
 */
package com.torsanix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fendator.base.utils.MyConstant;
import com.torsanix.bean.ExplorationAppsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.torsanix.AppStartRequests;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline web packages: fetched over Wi-Fi, then unpacked where the Cordova pages load them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownZipUtilsTest {
    /**
     * Copies of each message the handler gets. await scans this whole list, so it must be cleared
     * before waiting again for a what that has already arrived.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied with Message.obtain because the looper recycles the original once
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.server");
        // Null when the test never created a server, as in the unpacking test.
        if (server != null) server.shutdown();
    }

    @Test
    public void packageIsFetchedOverWifiAndUnpacked() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new AppStartRequests());
        byte[] zip = zip("novel/index.html", "<p>novel</p>");
        // This enqueued zip answers the package fetch.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        server.start();
        System.setProperty("app.server", server.url("/").toString());
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one, the condition under which this
        // fetch is made.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ExplorationAppsBean bean = new ExplorationAppsBean();
        bean.id = 7;
        bean.ctype = 1;
        bean.name = "novel";
        bean.htmlFile = "https://railnet.example/h5/novel.zip";

        // downloaderZip must return true here and later post what 100 with arg1 100 once the file
        // is fetched.
        assertTrue(DownZipUtils.downloaderZip(bean, context, handler, 0));
        Message downloaded = await(100);
        assertEquals(100, downloaded.arg1);
        // Only the path of htmlFile reaches the local server, so the host in the bean plays no
        // part.
        assertEquals("/h5/novel.zip", AppStartRequests.take(server).getPath());

        // The bean comes back as the message's obj and is passed on to the unpack step, which
        // posts what 200.
        DownZipUtils.doZipExtractorWork((ExplorationAppsBean) downloaded.obj, handler, context);
        await(200);
        // The entry novel/index.html lands under MyConstant.dir_data_h5_inspector with its text
        // unchanged.
        assertEquals("<p>novel</p>", new String(Files.readAllBytes(new File(MyConstant.dir_data_h5_inspector, "novel/index.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(bean.isDownOrUnzip);

        // The kept zip with the package's MD5 is unpacked again without a download.
        bean.htmlFileMD5 = FileMd5Utils.file_md5(new java.io.ByteArrayInputStream(zip));
        // Cleared so that await cannot return the first download's message.
        messages.clear();
        DownZipUtils.downloaderZip(bean, context, handler, 0);
        // arg1 101, with the request count still at 1, shows the kept zip was used instead of a
        // second fetch.
        assertEquals(101, await(100).arg1);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unpackingKeepsFilesWithoutReplaceAllAndNothingLeavesTheFolder() throws Exception {
        File dir = Files.createTempDirectory("h5").toFile();
        File out = new File(dir, "out");
        File kept = new File(out, "a.txt");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        File in = new File(dir, "p.zip");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // a.txt collides with the kept file, ../evil.txt names a file one level above out, and
            // b/c.txt needs a subfolder.
            for (String name : new String[]{"a.txt", "../evil.txt", "b/c.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write("new".getBytes(StandardCharsets.UTF_8));
            }
        }
        try (FileOutputStream os = new FileOutputStream(in)) {
            os.write(bytes.toByteArray());
        }
        ExplorationAppsBean bean = new ExplorationAppsBean();

        // With the false flag, the existing a.txt must keep "old". The 3 passed in comes back as
        // arg1 of the what 200 message.
        new ZipExtractorTask(bean, in.getPath(), out.getPath(), null, false, handler, 3).execute();
        assertEquals(3, await(200).arg1);
        assertEquals("old", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(out, "b/c.txt").exists());
        // evil.txt would sit in dir if the ../ in the entry name were followed; it must not exist.
        assertFalse(new File(dir, "evil.txt").exists());
    }

    /**
     * Builds in memory a zip with one entry holding the UTF-8 text.
     */
    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 seconds, idling the main looper so posted messages
     * reach the handler. Returns the first collected message with the given what.
     */
    private Message await(int what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : messages) {
                if (m.what == what) return m;
            }
            Thread.sleep(25);
        }
        fail("no message " + what + " in " + messages.size());
        return null;
    }
}
