// Stand-in for mPaaS's LauncherApplicationAgent: the application-level agent the host creates at start. It
// owns the MicroApplicationContext (service and micro-app registries).
package com.alipay.mobile.framework;

import android.app.Application;

/**
 * Each construction replaces the instance getInstance returns, which is null until one exists;
 * preInit and postInit do nothing here.
 */
public class LauncherApplicationAgent {
    private static LauncherApplicationAgent sInstance;

    private final Application mApplication;
    private final BundleContext mBundleContext;
    private final MicroApplicationContext mMicroApplicationContext;

    public LauncherApplicationAgent(Application context, Object bundleContext) {
        mApplication = context;
        mBundleContext = bundleContext instanceof BundleContext ? (BundleContext) bundleContext : new BundleContext(context);
        mMicroApplicationContext = new MicroApplicationContext(context);
        sInstance = this;
    }

    public static LauncherApplicationAgent getInstance() {
        return sInstance;
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public BundleContext getBundleContext() {
        return mBundleContext;
    }

    public void preInit() {
    }

    public void postInit() {
    }
}
