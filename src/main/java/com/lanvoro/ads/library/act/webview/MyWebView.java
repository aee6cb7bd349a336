package com.lanvoro.ads.library.act.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads browser's WebView (X5; the system WebView while no X5 core is installed): scripts, DOM storage and
 * wide viewport on.
 */
public class MyWebView extends WebView {

    static {
        // The SDK's own switch: no core download requests, log reports or stats uploads.
        Map<String, Object> settings = new HashMap<>();
        settings.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        QbSdk.initTbsSettings(settings);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Keys go to the focused view, the page's view inside this frame, so a key listener goes there too.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        getView().setOnKeyListener(l);
    }
}
