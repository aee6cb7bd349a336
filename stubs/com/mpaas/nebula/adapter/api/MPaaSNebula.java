// Stand-in for mPaaS Nebula (H5 container): the offline-package facade: the app provider and package updates. The
// stand-in has no package server: an update checks the installed apps and finds no newer package (each app is
// reported ready at its installed version, then the whole update as done).
package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.appcenter.util.H5AppInstallStep;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebulacore.appcenter.H5AppRegistry;

import java.util.Map;

public class MPaaSNebula {
    private static MPaaSNebula sInstance;

    public interface NebulaAppReady {
        void onReady(String appId, boolean success);

        void prepare(H5AppInstallStep step, String appId);

        void onResult(boolean success, boolean isLimit);
    }

    public static synchronized MPaaSNebula getInstance() {
        if (sInstance == null) sInstance = new MPaaSNebula();
        return sInstance;
    }

    public H5AppProvider getH5AppProvider() {
        return H5AppRegistry.getInstance();
    }

    public void startUpdateApp(Map<String, String> appVersions, NebulaAppReady ready) {
        for (Map.Entry<String, String> e : appVersions.entrySet()) {
            ready.prepare(H5AppInstallStep.PREPARE_APP, e.getKey());
            ready.onReady(e.getKey(), H5AppRegistry.getInstance().isInstalled(e.getKey(), e.getValue()));
        }
        ready.onResult(true, false);
    }

    public void startUpdateAllApp(NebulaAppReady ready) {
        startUpdateApp(H5AppRegistry.getInstance().getInstalledApps(), ready);
    }
}
