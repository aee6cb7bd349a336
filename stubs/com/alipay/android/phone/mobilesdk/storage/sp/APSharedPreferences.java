// Stand-in for mPaaS storage's APSharedPreferences: reads and buffered writes (put*, then commit) over Android's
// SharedPreferences.
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class APSharedPreferences {
    private final Context context;
    private final SharedPreferences sp;
    private SharedPreferences.Editor editor;

    APSharedPreferences(Context context, String group) {
        this.context = context;
        this.sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    Context getContext() {
        return context;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) editor = sp.edit();
        return editor;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public boolean putString(String key, String value) {
        edit().putString(key, value);
        return true;
    }

    public boolean putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return true;
    }

    public synchronized boolean commit() {
        if (editor == null) return true;
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }
}
