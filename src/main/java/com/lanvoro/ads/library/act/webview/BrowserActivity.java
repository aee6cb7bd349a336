/*
 * Builds the page view in code inside the layout's container and wires up three helpers. The
 * client keeps web links in this view, the chrome client drives the progress bar and the fallback
 * title, and the download listener hands files to the system. Because finish is overridden, every
 * way out passes through the mainclass launch, including back once the history is empty.
 */
package com.lanvoro.ads.library.act.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoro.ads.library.R;

/**
 * Shows an ad's link page (extra "linkUrl") under its title (extra "title"). Back steps back in the page's
 * history; leaving the screen opens the class named by extra "mainclass" when one is given.
 */
public class BrowserActivity extends Activity {
    private ViewGroup mViewParent;
    private MyWebView mWebView;
    private TextView titleView;
    private ProgressBar progressBar;
    private String linkUrl;
    private String title;
    private String mainClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_webview);
        linkUrl = getIntent().getStringExtra("linkUrl");
        title = getIntent().getStringExtra("title");
        mainClass = getIntent().getStringExtra("mainclass");

        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        // A non-empty title here stops MyWebChromeClient from replacing it with the page's own
        // title.
        titleView.setText(title);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        mWebView = new MyWebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new MyWebViewClient(this));
        mWebView.setWebChromeClient(new MyWebChromeClient(this, mWebView, progressBar, titleView));
        mWebView.setDownloadListener(new MyDownloadListener(this));
        // With no linkUrl the screen stays blank, because nothing else loads a page.
        if (!TextUtils.isEmpty(linkUrl)) {
            mWebView.loadUrl(linkUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the screen only when the page has no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (!TextUtils.isEmpty(mainClass)) {
            try {
                // An unknown class name is only logged, and the screen still closes.
                startActivity(new Intent(this, Class.forName(mainClass)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Taken out of its parent first, so the view is detached when it is destroyed.
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
