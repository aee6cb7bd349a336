package com.fendator.base.utils;

import android.util.Log;

/**
 * Logcat with any object as tag (its class name when it is not a String) and any number of
 * message parts.
 */
public class MyLog {

    public static void i(Object tag, Object... msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void e(Object tag, Object... msg) {
        Log.e(tag(tag), text(msg));
    }

    private static String tag(Object tag) {
        if (tag == null) return "MyLog";
        if (tag instanceof String) return (String) tag;
        return tag.getClass().getSimpleName().length() > 0 ? tag.getClass().getSimpleName() : tag.getClass().getName();
    }

    private static String text(Object... msg) {
        if (msg == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            if (o instanceof Throwable) sb.append(Log.getStackTraceString((Throwable) o));
            else sb.append(o);
        }
        return sb.toString();
    }
}
