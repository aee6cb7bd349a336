// Stand-in for mPaaS Nebula (H5 container): the APWebView over a real android.webkit.WebView.
package com.alipay.mobile.nebulacore.web;

import android.view.View;
import android.webkit.WebView;

import com.alipay.mobile.nebula.webview.APWebView;

public class H5WebView implements APWebView {
    private final WebView webView;

    public H5WebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public View getView() {
        return webView;
    }
}
