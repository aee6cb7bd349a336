package com.lanvoro.ads.library.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvoro.ads.library.bean.AdsBeanSplash;

/**
 * The ads library's stored values: the base library's {@link com.fendator.base.cache.Database}
 * (one store for the app's kept texts), with the splash ad kept there as JSON.
 */
public class Database extends com.fendator.base.cache.Database {
    private static final String KEY_SPLASH = "splash_bean";

    public static void saveSplashBean(Context context, AdsBeanSplash bean) {
        putString(context, KEY_SPLASH, new Gson().toJson(bean));
    }

    /** Null when no splash ad is stored. */
    public static AdsBeanSplash getSplashBean(Context context) {
        String json = getString(context, KEY_SPLASH);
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
        putString(context, KEY_SPLASH, null);
    }
}
