// Stand-in for mPaaS's LauncherActivityAgent: the launcher activity's agent; the host calls preInit/postInit.
package com.alipay.mobile.framework;

import android.app.Activity;

public class LauncherActivityAgent {

    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }
}
