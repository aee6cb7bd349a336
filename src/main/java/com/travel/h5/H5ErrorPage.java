/*
 * Fills an HTML error-page template by swapping fixed four-character placeholder tokens for
 * localized strings, the error code and the failed URL, then loads the result into the given web
 * view.
 */
package com.travel.h5;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.webview.APWebView;
import com.travel.R;

/**
 * H5应用错误默认提示页面
 */
public class H5ErrorPage {

    public static final String SHOW_NETWORK_CHECK_ACTIVITY = "openErrorPage";

    public static Resources getResources() {
        // The strings come from the resources of the bundle named here, not from the caller's own
        // package.
        return LauncherApplicationAgent.getInstance().getBundleContext().getResourcesByBundle("com-travel-launcher");
    }

    public static void nebulaCore(String html, APWebView webView, String url, int errorCode, String description) {
        String title = getResources().getString(R.string.h5_loading_failed);
        String error = getResources().getString(R.string.h5_unknown_error);
        String btnRefresh = getResources().getString(R.string.h5_menu_refresh);
        String networkCheck = getResources().getString(R.string.h5_network_check);
        String btnClose = getResources().getString(R.string.h5_close);
        // The error code is inserted twice: once after the generic error text and once on its own.
        // For errorCode -2, "&&&&" becomes the error text plus " -2" and "$$$$" becomes "-2".
        html = html.replace("####", btnRefresh).replace("****", networkCheck).replaceAll("&&&&", error + " " + errorCode).replace("!!!!", title).replace("$$$$", "" + errorCode).replace("^^^^", btnClose);
        String htmlData = html;
        if (TextUtils.isEmpty(url)) {
            htmlData = htmlData.replace("%%%%","");
        }else{
            // The URL is HTML-encoded before insertion, and an empty or null URL leaves that
            // placeholder blank.
            htmlData = htmlData.replace("%%%%", TextUtils.htmlEncode(url));
        }
        htmlData = htmlData.replace("@@@@", SHOW_NETWORK_CHECK_ACTIVITY);
        // The failed URL is used as both the base URL and the history URL, so relative links in
        // the template resolve against it.
        webView.loadDataWithBaseURL(url, htmlData, "text/html", "utf-8", url);
    }

    public static void showError(String htmlString, APWebView appWebView,String realUrl, int errorCode, String description) {
        nebulaCore(htmlString, appWebView,realUrl, errorCode, description);
    }
}
