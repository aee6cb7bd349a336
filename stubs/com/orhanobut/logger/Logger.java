// Stand-in for orhanobut Logger 2 (com.orhanobut.logger): formats the message with its arguments
// and hands it to every added adapter.
package com.orhanobut.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    private static final List<AndroidLogAdapter> adapters = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addLogAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    public static synchronized void clearLogAdapters() {
        adapters.clear();
    }

    public static void d(Object object) {
        log(Log.DEBUG, String.valueOf(object));
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, format(message, args));
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, format(message, args));
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, format(message, args));
    }

    /**
     * Arguments are appended after single spaces instead of filling String.format placeholders as
     * Logger does, so "%d items" with 3 gives "%d items 3".
     */
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) return message;
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    private static synchronized void log(int priority, String message) {
        for (AndroidLogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, null)) {
                adapter.log(priority, null, message);
            }
        }
    }
}
