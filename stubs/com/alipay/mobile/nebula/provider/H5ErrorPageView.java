// Stand-in for mPaaS Nebula (H5 container): draws the page shown when a page fails to load.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5ErrorPageView {
    boolean enableShowErrorPage();

    void errorPageCallback(H5Page h5Page, APWebView webView, String errorUrl, int statusCode, String errorMsg, String subErrorMsg);
}
