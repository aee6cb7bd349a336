/*
 * A static map holds one MyCache for each cache folder path, so every get call for the same app
 * shares one object. Its synchronized put and getAsString therefore take turns on the files. Each
 * key maps to a file named after the key's hash code, and put overwrites that whole file.
 */
package com.fendator.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Texts kept in files under the app's cache folder, one file a key.
 */
public class MyCache {
    private static final Map<String, MyCache> INSTANCES = new HashMap<>();
    private final File dir;

    private MyCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized MyCache get(Context context) {
        File dir = new File(context.getCacheDir(), "MyCache");
        MyCache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new MyCache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is key.hashCode() in decimal, e.g. "a" becomes 97; a null key throws here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write is logged and dropped, so the caller sees the same result as after a
            // successful one.
            MyLog.e("MyCache", e);
        }
    }

    /**
     * The text kept for key, or null.
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        // A missing file and an unreadable one both come back as null.
        if (!f.exists()) return null;
        try {
            return FinalKit.inputStream2String(new FileInputStream(f));
        } catch (IOException e) {
            return null;
        }
    }
}
