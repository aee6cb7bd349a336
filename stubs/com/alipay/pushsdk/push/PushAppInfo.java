// Stand-in for mPaaS push's PushAppInfo: the app's push token, kept in the app's preferences.
package com.alipay.pushsdk.push;

import android.content.Context;

public class PushAppInfo {
    private final Context context;

    public PushAppInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppToken(String token) {
        context.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE).edit().putString("appToken", token).apply();
    }

    public String getAppToken() {
        return context.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE).getString("appToken", null);
    }
}
