package com.lanvoro.ads.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvoro.ads.library.bean.AdsBeanSplash;

/**
 * The ads library's stored values (preferences file "ads_database"); the splash ad is kept as JSON.
 */
public class Database {
    private static final String PREFS = "ads_database";
    private static final String KEY_SPLASH = "splash_bean";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** "" when nothing is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSplashBean(Context context, AdsBeanSplash bean) {
        putString(context, KEY_SPLASH, new Gson().toJson(bean));
    }

    /** Null when no splash ad is stored. */
    public static AdsBeanSplash getSplashBean(Context context) {
        String json = prefs(context).getString(KEY_SPLASH, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdsBeanSplash.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void clearSplashResponse(Context context) {
        prefs(context).edit().remove(KEY_SPLASH).commit();
    }
}
