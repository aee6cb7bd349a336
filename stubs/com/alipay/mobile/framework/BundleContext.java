// Stand-in for mPaaS's bundle context: every bundle of this app is built into one APK, so each bundle's
// resources are the application's resources.
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.res.Resources;

public class BundleContext {
    private final Application application;

    public BundleContext(Application application) {
        this.application = application;
    }

    public Resources getResourcesByBundle(String bundleName) {
        return application.getResources();
    }
}
