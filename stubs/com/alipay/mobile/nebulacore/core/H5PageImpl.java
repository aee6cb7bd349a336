// Stand-in for mPaaS Nebula (H5 container): one page: a real android.webkit.WebView in a frame. The URL is the "url" param (short: "u"); a\n// relative one ("/www/index.html") is resolved against the installed app's virtual host. Its JS bridge
// (nebulacore.bridge.H5JsBridge) hands the page's calls to the registered plug-ins. The app's providers are\n// applied: user agent (H5UaProvider), SSL errors (H5ReceivedSslErrorHandler), load errors (H5ErrorPageView).
package com.alipay.mobile.nebulacore.core;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.appcenter.H5AppRegistry;
import com.alipay.mobile.nebulacore.bridge.H5JsBridge;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.service.H5ServiceImpl;
import com.alipay.mobile.nebulacore.web.H5WebView;

public class H5PageImpl implements H5Page {
    /** Told when the page's title changes (the page screen shows it in its title bar). */
    public interface TitleListener {
        void onTitle(String title);
    }

    private final Activity activity;
    private final Bundle params;
    private final String url;
    private final H5PageData pageData;
    private final WebView webView;
    private final H5WebView apWebView;
    private final FrameLayout contentView;
    private final H5JsBridge bridge;
    private TitleListener titleListener;
    private boolean exited;

    public H5PageImpl(Activity activity, H5Bundle bundle) {
        this.activity = activity;
        this.params = bundle.getParams();
        String appId = params.getString("appId");
        AppInfo app = H5AppRegistry.getInstance().getAppInfo(appId);
        this.url = resolveUrl(appId, params.getString("url", params.getString("u")), app);
        this.pageData = new H5PageData(appId, app == null ? "" : app.version);

        webView = new WebView(activity);
        apWebView = new H5WebView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        H5UaProvider ua = H5Utils.getProvider(H5UaProvider.class.getName());
        if (ua != null) {
            settings.setUserAgentString(ua.getUa(settings.getUserAgentString()));
        }
        webView.setWebViewClient(new PageClient());
        bridge = new H5JsBridge(this, activity, webView);
        bridge.attach();
        H5ServiceImpl service = service();
        if (service != null) service.pageOpened(this, activity);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) titleListener.onTitle(title);
            }
        });
        contentView = new FrameLayout(activity);
        contentView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    static String resolveUrl(String appId, String url, AppInfo app) {
        if (url == null || url.trim().length() == 0) {
            url = app == null ? null : app.main_url;
            if (url == null) return null;
        }
        url = url.trim();
        if (url.startsWith("/") && appId != null && appId.length() > 0) {
            String host = app != null && app.vhost != null ? app.vhost : H5AppRegistry.defaultVhost(appId);
            return host + url;
        }
        return url;
    }

    private static H5ServiceImpl service() {
        Object service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        return service instanceof H5ServiceImpl ? (H5ServiceImpl) service : null;
    }

    public void setTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }

    /** The JS bridge of this page (the registered plug-ins answer the page's calls). */
    public H5JsBridge getBridge() {
        return bridge;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public H5Context getContext() {
        return new H5Context(activity);
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public H5PageData getPageData() {
        return pageData;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public APWebView getWebView() {
        return apWebView;
    }

    public boolean isExited() {
        return exited;
    }

    @Override
    public void sendEvent(String action, JSONObject param) {
        if (exited) return;
        String detail = param == null ? "{}" : param.toJSONString();
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent('" + action.replace("'", "\\'")
                + "', {detail: " + detail + "}));", null);
    }

    @Override
    public boolean exitPage() {
        if (exited) return false;
        exited = true;
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) parent.removeView(contentView);
        bridge.release();
        H5ServiceImpl service = service();
        if (service != null) service.pageClosed(this);
        webView.stopLoading();
        webView.destroy();
        if (activity instanceof com.alipay.mobile.nebulacore.ui.H5Activity
                && ((com.alipay.mobile.nebulacore.ui.H5Activity) activity).getH5Page() == this) {
            activity.finish();
        }
        return true;
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            bridge.injectBridgeScript();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            H5ReceivedSslErrorHandler app = H5Utils.getProvider(H5ReceivedSslErrorHandler.class.getName());
            if (app == null) {
                handler.cancel();
                return;
            }
            app.onReceivedSslError(apWebView, new APSslErrorHandler() {
                public void proceed() { handler.proceed(); }
                public void cancel() { handler.cancel(); }
            }, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            H5ErrorPageView errorPage = H5Utils.getProvider(H5ErrorPageView.class.getName());
            if (errorPage != null && !errorPage.enableShowErrorPage()) {
                errorPage.errorPageCallback(H5PageImpl.this, apWebView, failingUrl, errorCode, description, "");
            } else {
                apWebView.loadDataWithBaseURL(failingUrl, "<html><body><p>" + description + " (" + errorCode
                        + ")</p></body></html>", "text/html", "utf-8", failingUrl);
            }
        }
    }
}
