// Stand-in for mPaaS Nebula (H5 container): data about a page (the version of the H5 app it shows).
package com.alipay.mobile.h5container.api;

public class H5PageData {
    private String appId;
    private String appVersion;

    public H5PageData(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
