/*
 * Holds the screen's progress bar and title view and updates them from the page's callbacks; it
 * writes no other state.
 */
package com.lanvoro.ads.library.act.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page's load progress in the bar (hidden at 100) and its title when the screen has none.
 */
public class MyWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final TextView titleView;

    public MyWebChromeClient(Activity activity, WebView webView, ProgressBar progressBar, TextView titleView) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // Any value below 100 shows the bar again, so a new page load brings it back.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Only an empty title is replaced, so a title passed in by the screen wins; otherwise the
        // first page title received stays for all later pages.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(title);
        }
    }
}
