// Stand-in for mPaaS dynamic release (hot patch): a trigger asks for patches; the stand-in has no release server, so
// it records the trigger (log) and applies nothing.
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;
import android.util.Log;

import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StartTiming;

public class DynamicReleaseApi {
    private static DynamicReleaseApi sInstance;
    private StartTiming lastTrigger;

    public static synchronized DynamicReleaseApi getInstance(Context context) {
        if (sInstance == null) sInstance = new DynamicReleaseApi();
        return sInstance;
    }

    public void trigDynamicRelease(StartTiming timing) {
        lastTrigger = timing;
        Log.i("DynamicRelease", "release check triggered: " + timing + " (no release server: nothing to apply)");
    }

    public StartTiming getLastTrigger() {
        return lastTrigger;
    }
}
