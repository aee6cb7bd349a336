// Stand-in for mPaaS Nebula (H5 container): helpers: the provider registry, the app context, running on the main thread,
// named background executors, reading a parameter as a string.
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

public class H5Utils {
    private static Handler sMain;
    private static final Map<String, ExecutorService> sExecutors = new HashMap<String, ExecutorService>();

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

    /** One executor per name ("NORMAL", "RPC", ...), made on first use. */
    public static Executor getExecutor(String name) {
        synchronized (sExecutors) {
            ExecutorService e = sExecutors.get(name);
            if (e == null) {
                e = Executors.newCachedThreadPool();
                sExecutors.put(name, e);
            }
            return e;
        }
    }

    public static String getString(JSONObject param, String key) {
        return getString(param, key, "");
    }

    /** The value as a string; the fallback when param is null or the key is missing or null. */
    public static String getString(JSONObject param, String key, String fallback) {
        if (param == null) {
            return fallback;
        }
        Object value = param.get(key);
        return value == null ? fallback : value.toString();
    }

    /** A service of the framework's registry, by interface name. */
    public static <T> T findServiceByInterface(String interfaceName) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().<T>findServiceByInterface(interfaceName);
    }

    /** An external service of the framework's registry, by interface name. */
    public static <T> T getExtServiceByInterface(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }
}
