// Stand-in for UMeng analytics (com.umeng.analytics.MobclickAgent): no analytics service here.
// It keeps what the app reports in memory (pages in view, events, the signed-in account).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> pages = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();
    private static String profile;

    public static synchronized void onPageStart(String page) {
        pages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        pages.remove(page);
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onProfileSignIn(String id) {
        profile = id;
    }

    public static synchronized void onProfileSignOff() {
        profile = null;
    }
}
