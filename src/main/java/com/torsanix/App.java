package com.torsanix;

import com.alipay.mobile.quinox.LauncherApplication;

/**
 * The application. The mPaaS host it extends creates the launcher application agent the manifest names
 * and runs its preInit/postInit.
 */
public class App extends LauncherApplication {

    private static App instance;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
