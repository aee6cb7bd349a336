// Stand-in for mPaaS Nebula (H5 container): helpers: the provider registry, the app context, running on the main thread.
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

public class H5Utils {
    private static Handler sMain;

    public static void setProvider(String name, Object provider) {
        H5ProviderManager.getInstance().setProvider(name, provider);
    }

    public static <T> T getProvider(String name) {
        return H5ProviderManager.getInstance().<T>getProvider(name);
    }

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (H5Utils.class) {
                if (sMain == null) sMain = new Handler(Looper.getMainLooper());
            }
            sMain.post(runnable);
        }
    }
}
