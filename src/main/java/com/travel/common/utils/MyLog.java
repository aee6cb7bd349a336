/*
 * Writes a message to the mPaaS trace log and to logcat. i logs under the caller's tag and again
 * under MyLog. e logs to logcat only under MyLog.
 */
package com.travel.common.utils;

import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class MyLog {

    public static void i(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
        Log.i(tag, msg);
        Log.i("MyLog", msg);
    }

    public static void e(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
        Log.i("MyLog", msg);
    }

}
