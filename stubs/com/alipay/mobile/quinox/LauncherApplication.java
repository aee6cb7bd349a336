// Stand-in for mPaaS's host application (quinox LauncherApplication): as the real host does, it reads the
// launcher application agent named by the manifest meta-data "agent.application", creates it and runs its
// preInit/postInit.
package com.alipay.mobile.quinox;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.framework.BundleContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class LauncherApplication extends Application {

    public static final String META_AGENT_APPLICATION = "agent.application";
    public static final String META_AGENT_ACTIVITY = "agent.activity";

    @Override
    public void onCreate() {
        super.onCreate();
        String agentClass = readMetaData(this, META_AGENT_APPLICATION);
        LauncherApplicationAgent agent;
        try {
            if (agentClass == null) {
                agent = new LauncherApplicationAgent(this, new BundleContext(this));
            } else {
                agent = (LauncherApplicationAgent) Class.forName(agentClass)
                        .getConstructor(Application.class, Object.class)
                        .newInstance(this, new BundleContext(this));
            }
        } catch (Exception e) {
            // the host goes on with a plain agent, so the services and apps stay reachable
            Log.e("LauncherApplication", "cannot create application agent " + agentClass, e);
            agent = new LauncherApplicationAgent(this, new BundleContext(this));
        }
        agent.preInit();
        agent.postInit();
    }

    static String readMetaData(Application app, String key) {
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
