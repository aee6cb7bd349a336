package com.lanvoro.ads.library.download;

import android.content.Context;

import java.io.File;

/**
 * Downloads an ad video to dir/filename; the file appears only once it is complete.
 */
public class DownloadVideoThread extends Thread {
    private final String url;
    private final File dir;
    private final String filename;

    public DownloadVideoThread(String url, File dir, String filename, Context context) {
        this.url = url;
        this.dir = dir;
        this.filename = filename;
    }

    @Override
    public void run() {
        DownloadBitmapThread.download(url, dir, filename);
    }
}
