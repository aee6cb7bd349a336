package com.fendator.base.cache;

import android.content.Context;

/**
 * Texts (mostly server answers) kept between runs, in the preferences file "database".
 */
public class Database {

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("database", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * The text kept for key, or null.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("database", Context.MODE_PRIVATE).getString(key, null);
    }
}
