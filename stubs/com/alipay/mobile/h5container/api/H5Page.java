// Stand-in for mPaaS Nebula (H5 container): one H5 page: a real android.webkit.WebView showing the page's URL (see nebulacore.core.H5PageImpl).
package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5Page extends H5CoreNode {
    H5Context getContext();

    Bundle getParams();

    String getUrl();

    H5PageData getPageData();

    View getContentView();

    APWebView getWebView();

    /** Sends an event to the page's script (a JS event named action, with param as its data). */
    void sendEvent(String action, JSONObject param);

    boolean exitPage();
}
