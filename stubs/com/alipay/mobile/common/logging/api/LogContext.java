// Stand-in for mPaaS's LogContext: keeps the user id the logs are tagged with; the device id (made once and
// kept in the app's preferences) and the product version (the app's versionName).
package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.UUID;

public class LogContext {
    private volatile String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    private static Context app() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public synchronized String getDeviceId() {
        SharedPreferences sp = app().getSharedPreferences("mpaas_logging", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public String getProductVersion() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
