// Stand-in for mPaaS Nebula (H5 container): the H5 app (offline package) registry: what is installed, at which version.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.download.H5DownloadCallback;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.callback.H5AppInstallCallback;

public interface H5AppProvider {
    AppInfo getAppInfo(String appId);

    String getVersion(String appId);

    boolean isAvailable(String appId, String version);

    boolean isInstalled(String appId, String version);

    void downloadApp(String appId, String version, H5DownloadCallback callback);

    void installApp(String appId, String version, H5AppInstallCallback callback);
}
