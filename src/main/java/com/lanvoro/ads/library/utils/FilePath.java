/*
 * Maps an ad media URL to a fixed path under the app's private files directory and checks whether
 * that file is already stored. The directory getters create the folder on every call. Two URLs
 * with the same last segment map to the same file.
 */
package com.lanvoro.ads.library.utils;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded ad media is kept: files/ads/image and files/ads/video, each file named after the last
 * path segment of its URL.
 */
public class FilePath {

    public static String getImageDir(Context context) {
        return dir(context, "image");
    }

    public static String getVideoDir(Context context) {
        return dir(context, "video");
    }

    private static String dir(Context context, String kind) {
        File dir = new File(new File(context.getFilesDir(), "ads"), kind);
        // mkdirs returns false when the folder already exists. The result is ignored, so the path
        // is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** "http://h/a/b.png?x=1" gives "b.png". */
    public static String getFileName(String url) {
        String path = url;
        // The query is cut first, then the fragment, before the last segment is taken, so
        // "b.png?x=1#y" gives "b.png".
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        int h = path.indexOf('#');
        if (h >= 0) path = path.substring(0, h);
        String name = path.substring(path.lastIndexOf('/') + 1);
        // A URL ending in '/' would give an empty name, so the digits of the URL's absolute hash
        // are used instead.
        return name.length() == 0 ? String.valueOf(Math.abs(url.hashCode())) : name;
    }

    public static String getImagePath(Context context, String url) {
        return new File(getImageDir(context), getFileName(url)).getAbsolutePath();
    }

    public static String getVideoPath(Context context, String url) {
        return new File(getVideoDir(context), getFileName(url)).getAbsolutePath();
    }

    public static boolean hasImage(Context context, String url) {
        File f = new File(getImagePath(context, url));
        // A zero-length file counts as not stored.
        return f.isFile() && f.length() > 0;
    }

    public static boolean hasVideo(Context context, String url) {
        File f = new File(getVideoPath(context, url));
        return f.isFile() && f.length() > 0;
    }
}
