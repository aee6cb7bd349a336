/*
 * Fetches one package over HTTP on a worker thread, streams the body into a sibling ".part" file,
 * and moves it onto the target name only after the whole body has been written. doInBackground
 * returns true or false, and onPostExecute, on the main thread, turns that into a Message for the
 * caller's handler. Each task builds its own OkHttpClient with the ServerInterceptor added to it.
 */
package com.torsanix.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fendator.base.http.ServerInterceptor;
import com.torsanix.bean.ExplorationAppsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an offline web package (zip) to out/fileName in the background. Then the handler gets
 * what=100, arg1=100 (downloaded, to be unpacked: DownZipUtils.doZipExtractorWork), arg2=isBatchDown,
 * obj=the package; or what=502 (obj=the package) when the download failed.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Boolean> {
    private static final String TAG = "DownLoaderTask";
    private final String url;
    private final File file;
    private final Handler handler;
    private final ExplorationAppsBean mbean;
    private final int isBatchDown;

    public DownLoaderTask(String url, String out, String fileName, Context context, Handler handler, ExplorationAppsBean mbean, int isBatchDown) {
        this.url = url;
        this.file = new File(out, fileName);
        this.handler = handler;
        this.mbean = mbean;
        this.isBatchDown = isBatchDown;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerInterceptor()).build();
        // The partial file sits beside the target, for example out/app.zip.part for out/app.zip,
        // so the later rename stays inside one directory.
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status returns false before any file is created or touched.
            if (!response.isSuccessful()) {
                return false;
            }
            // If out cannot be created, opening the part file throws IOException, and the catch
            // below reports the failure.
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            // Only a whole download replaces the kept zip.
            return part.renameTo(file) || (file.delete() && part.renameTo(file));
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException is caught as well, so a malformed url becomes an ordinary
            // failure report (what=502) and not a crash.
            Log.e(TAG, "download " + url + ": " + e);
            // Removes the half-written part so the next attempt starts with a fresh file.
            part.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // With no handler the result is dropped, but a downloaded zip still stays on disk.
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.obj = mbean;
        if (ok) {
            msg.what = 100;
            msg.arg1 = 100;
            // The caller's isBatchDown value is passed through unchanged.
            msg.arg2 = isBatchDown;
        } else {
            msg.what = 502;
        }
        handler.sendMessage(msg);
    }
}
