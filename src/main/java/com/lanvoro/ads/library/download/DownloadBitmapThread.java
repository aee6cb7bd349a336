/*
 * Downloads one URL into dir/filename. The URL is first passed through ServerInterceptor.redirect,
 * and the body is streamed into a ".part" file next to the target. That file is renamed to the
 * final name only after the whole body has been copied, so a reader never sees a partial file. run
 * only calls the static download, which DownloadVideoThread also calls, and success comes back as
 * a boolean.
 */
package com.lanvoro.ads.library.download;

import android.content.Context;
import android.util.Log;

import com.fendator.base.http.ServerInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad image to dir/filename; the file appears only once it is complete.
 */
public class DownloadBitmapThread extends Thread {
    private static final String TAG = "DownloadThread";
    private final String url;
    private final File dir;
    private final String filename;
    protected final Context context;

    public DownloadBitmapThread(String url, File dir, String filename, Context context) {
        this.url = url;
        this.dir = dir;
        this.filename = filename;
        this.context = context;
    }

    @Override
    public void run() {
        download(url, dir, filename);
    }

    /** True when the file was saved. */
    static boolean download(String url, File dir, String filename) {
        HttpURLConnection conn = null;
        // The temporary file sits in the same directory as the target. The catch deletes it on any
        // exception.
        File part = new File(dir, filename + ".part");
        try {
            dir.mkdirs();
            conn = (HttpURLConnection) new URL(ServerInterceptor.redirect(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns false before the .part file is created. That
            // includes redirects and partial content.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "download " + url + ": HTTP " + conn.getResponseCode());
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, and the loop stops on any count that
                // is not above zero.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // A failed rename returns false and leaves the .part file in place, since only the
            // catch deletes it.
            return part.renameTo(new File(dir, filename));
        } catch (Exception e) {
            Log.i(TAG, "download " + url + " failed: " + e);
            part.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
