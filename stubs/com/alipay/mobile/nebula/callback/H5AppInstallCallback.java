// Stand-in for mPaaS Nebula (H5 container): told how a package install ends.
package com.alipay.mobile.nebula.callback;

public interface H5AppInstallCallback {
    void onResult(boolean success, boolean isInit);
}
