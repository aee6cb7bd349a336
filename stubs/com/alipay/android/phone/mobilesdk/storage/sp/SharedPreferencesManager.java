// Stand-in for mPaaS storage's SharedPreferencesManager: one APSharedPreferences per group name, over Android's
// SharedPreferences of that name.
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesManager {
    private static final Map<String, APSharedPreferences> sInstances = new HashMap<String, APSharedPreferences>();

    public static synchronized APSharedPreferences getInstance(Context context, String group) {
        APSharedPreferences sp = sInstances.get(group);
        if (sp == null || sp.getContext() != context.getApplicationContext()) {
            sp = new APSharedPreferences(context.getApplicationContext(), group);
            sInstances.put(group, sp);
        }
        return sp;
    }
}
