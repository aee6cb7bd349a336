// Stand-in for mPaaS Nebula (H5 container): answers an SSL error: go on or cancel the load.
package com.alipay.mobile.nebula.webview;

public interface APSslErrorHandler {
    void proceed();

    void cancel();
}
