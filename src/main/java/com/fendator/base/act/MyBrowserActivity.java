/*
 * Shows one web page under a titled top bar. open packs the title and address into the intent, and
 * onCreate reads them back, sets the title, turns on JavaScript and DOM storage, and loads the
 * address. Back steps through the WebView's history before it closes the screen.
 */
package com.fendator.base.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.torsanix.R;

/**
 * A web page in the app, under a title bar.
 */
public class MyBrowserActivity extends MyBaseActivity {

    private WebView webView;

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, MyBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_browser);
        ((MyTopBar) findViewById(R.id.base_browser_top_bar)).setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.base_browser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url extra, the page stays blank.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the screen closes only when there is no page to go
        // back to.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
