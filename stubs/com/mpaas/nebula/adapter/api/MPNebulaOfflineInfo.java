// Stand-in for mPaaS Nebula (H5 container): a preset offline package: its file in assets, app id and version.
package com.mpaas.nebula.adapter.api;

public class MPNebulaOfflineInfo {
    public String offlineFileName;
    public String appId;
    public String version;

    public MPNebulaOfflineInfo(String offlineFileName, String appId, String version) {
        this.offlineFileName = offlineFileName;
        this.appId = appId;
        this.version = version;
    }
}
