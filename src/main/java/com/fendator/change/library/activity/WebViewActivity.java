/*
 * Loads the intent's url in a JavaScript-enabled WebView and shows each page's title in the
 * header. Back walks the page history before leaving. Subclasses reuse its layout and fields.
 */
package com.fendator.change.library.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.change.library.R;

/**
 * Shows the page of the extra "url", titled with the page's title.
 */
public class WebViewActivity extends MyBaseActivity {
    protected WebView webView;
    protected TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_webview);
        tvTitle = (TextView) findViewById(R.id.change_web_title);
        webView = (WebView) findViewById(R.id.change_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back while there is history, and closes the screen only from the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
