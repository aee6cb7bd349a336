// Stand-in for mPaaS transport's LogCatUtil: writes to android.util.Log.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

/**
 * Each level goes straight to android.util.Log.
 */
public class LogCatUtil {
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
