/*
 * Hosts a Cordova web view inside its own layout with a title bar, then loads either inline HTML
 * or a URL taken from the intent. createViews, which the Cordova base calls during init(), builds
 * that layout and wires the back button and page-title updates. init() must therefore run before
 * navigationBar or title is touched in onCreate. Back, from the bar or the device, walks the page
 * history before closing the screen.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.base.utils.MyConstant;
import com.torsanix.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewImpl;

/**
 * Hosts the app's Cordova pages (plug-ins named in res/xml/config.xml). Extras: url (a relative
 * one is a page of the H5 packages unzipped under MyConstant.dir_data_h5_inspector), or LoadData
 * (html) with msgTitle; showNavigationBar (default true) shows the title bar.
 */
public class CordovaWebViewActivity extends CordovaActivity {
    private View navigationBar;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Has to follow init(), because navigationBar stays null until createViews has run.
        if (!getIntent().getBooleanExtra("showNavigationBar", true)) {
            hideNavigationBar();
        }
        String html = getIntent().getStringExtra("LoadData");
        String url = getIntent().getStringExtra("url");
        // Inline HTML wins when both extras are present; with neither extra, nothing is loaded.
        if (!TextUtils.isEmpty(html)) {
            title.setText(getIntent().getStringExtra("msgTitle"));
            ((WebView) appView.getView()).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://") && !url.startsWith("javascript:")) {
                url = "file://" + MyConstant.dir_data_h5_inspector + url;
            }
            loadUrl(url);
        }
    }

    @Override
    protected void createViews() {
        setContentView(R.layout.activity_cordova_webview);
        navigationBar = findViewById(R.id.cordova_navigation_bar);
        title = (TextView) findViewById(R.id.cordova_title);
        findViewById(R.id.cordova_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ((FrameLayout) findViewById(R.id.cordova_container)).addView(appView.getView());
        ((CordovaWebViewImpl) appView).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                // Page titles replace the bar text only when no inline HTML was given, so msgTitle
                // stays on LoadData pages.
                if (TextUtils.isEmpty(getIntent().getStringExtra("LoadData"))) title.setText(text);
            }
        });
    }

    public void hideNavigationBar() {
        navigationBar.setVisibility(View.GONE);
    }

    public void showNavigationBar() {
        navigationBar.setVisibility(View.VISIBLE);
    }

    /** A page back in the page's history, else closes the screen. */
    public void goBack() {
        if (!appView.backHistory()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
