/*
 * The constructor turns the two paths into Files. doInBackground walks every entry of the zip on a
 * worker thread and writes it below out, and onPostExecute reports the result on the main thread.
 * A failure to open or read the zip ends the whole run with false, and any files already written
 * stay in place. The state given to the constructor is echoed back unchanged in arg1.
 */
package com.torsanix.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torsanix.bean.ExplorationAppsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded offline web package (zip) into out in the background. Existing files are
 * overwritten only with replaceAll; entries that would land outside out are skipped. Then the
 * package is marked fetched and unpacked and the handler gets what=200, arg1=state, obj=the
 * package; or what=503 (obj=the package) when the zip could not be read.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {
    private static final String TAG = "ZipExtractorTask";
    private final ExplorationAppsBean mbean;
    private final File input;
    private final File output;
    private final boolean replaceAll;
    private final Handler handler;
    private final int state;

    public ZipExtractorTask(ExplorationAppsBean mbean, String in, String out, Context context, boolean replaceAll, Handler handler, int state) {
        this.mbean = mbean;
        this.input = new File(in);
        this.output = new File(out);
        this.replaceAll = replaceAll;
        this.handler = handler;
        this.state = state;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (ZipFile zip = new ZipFile(input)) {
            // The trailing separator makes the prefix test exact. With out=/data/web, the entry
            // "../webx/a.js" resolves to /data/webx/a.js, which starts with "/data/web" but not
            // with "/data/web/".
            String root = output.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(output, entry.getName());
                // Canonical paths resolve ".." and symbolic links before the test. An entry that
                // resolves to out itself, such as "./", equals the root without its separator, so
                // it is skipped too.
                if (!file.getCanonicalPath().startsWith(root)) {
                    Log.e(TAG, "skipped " + entry.getName() + ": outside " + output);
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Without replaceAll, an existing file is kept even if its content differs, so
                // refreshing files needs replaceAll=true.
                if (file.exists() && !replaceAll) {
                    continue;
                }
                // Parents are created here because a zip need not list a directory entry before
                // the files inside it.
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unzip " + input + ": " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            // The flag is set only on success, and it is set on the main thread before any handler
            // sees the message.
            mbean.isDownOrUnzip = true;
        }
        // The flag is set before this check, so the package is marked even when there is no
        // handler.
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.obj = mbean;
        msg.what = ok ? 200 : 503;
        msg.arg1 = state;
        handler.sendMessage(msg);
    }
}
