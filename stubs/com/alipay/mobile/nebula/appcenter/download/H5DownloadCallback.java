// Stand-in for mPaaS Nebula (H5 container): told how a package download ends.
package com.alipay.mobile.nebula.appcenter.download;

public class H5DownloadCallback {
    public void onFinish(H5DownloadRequest request, String savePath) {
    }

    public void onFailed(H5DownloadRequest request, int errorCode, String errorMsg) {
    }
}
