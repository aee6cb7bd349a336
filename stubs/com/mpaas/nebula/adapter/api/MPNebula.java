// Stand-in for mPaaS Nebula (H5 container): mPaaS's facade: plug-in registration, embedded H5 views, preset offline packages, app updates.
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebulacore.appcenter.H5AppRegistry;

public class MPNebula {

    private static H5Service service() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
    }

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        service().addPluginConfig(new H5PluginConfig(bundleName, className, scope, events));
    }

    /** The content view of a new page for params (appId, url, ...), its WebView loading the page's URL. */
    public static View getH5View(Activity activity, Bundle params) {
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        H5Page page = service().createPage(activity, bundle);
        return page == null ? null : page.getContentView();
    }

    /** Installs the preset packages listed in the asset jsonFile (the app list) at their versions. */
    public static void loadOfflineNebula(String jsonFile, MPNebulaOfflineInfo... infos) {
        H5AppRegistry.getInstance().loadPreset(jsonFile, infos);
    }

    /** Checks every installed app for a newer version; the stand-in has no package server, so none is found. */
    public static void updateAllApp(final MpaasNebulaUpdateCallback callback, boolean force) {
        H5AppRegistry.getInstance().updateAll(callback);
    }
}
