// Stand-in for mPaaS Nebula (H5 container): the container's web view; getView() is the real android.webkit.WebView.
package com.alipay.mobile.nebula.webview;

import android.view.View;

public interface APWebView {
    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reload();

    String getUrl();

    View getView();
}
