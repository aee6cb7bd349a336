/*
 * Shows a web page inside an activity. onCreate reads the title and other extras from the
 * launching intent and inflates the layout. init then finds the container, progress bar and title
 * views, and creates a MyWebView that fills the container. It attaches the view, chrome and
 * download handlers, and finally loads a page bundled in the app's assets.
 */
package com.lanvoro.ads.library.act.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.R;

public class BrowserActivityTest extends Activity {
    private ViewGroup mViewParent;
    private MyWebView mWebView;
    private TextView titleView = null;
    private ProgressBar progressBar = null;
    private String linkUrl = "";
    private String title = "";
    private String mainClass = "";
    private static final String TAG = "MyBrowserActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_webview);
        linkUrl = getIntent().getStringExtra("linkUrl");
        title = getIntent().getStringExtra("title");
        mainClass = getIntent().getStringExtra("mainclass");

        long time = System.currentTimeMillis();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Shows the elapsed time in milliseconds
        Toast.makeText(this, "" + (System.currentTimeMillis() - time), Toast.LENGTH_SHORT).show();
        // init must run after setContentView, because each findViewById in it searches the
        // inflated layout and returns null before it exists.
        init();
    }

    private void init() {
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        // A max of 100 lets the bar take progress as a percentage from 0 to 100.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.color_progressbar));
        mWebView = new MyWebView(this, null);

        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The handlers are set before loadUrl so that the first load already goes through them.
        mWebView.setWebViewClient(new MyWebViewClient(this));
        mWebView.setWebChromeClient(new MyWebChromeClient(this, mWebView, progressBar, titleView));
        mWebView.setDownloadListener(new MyDownloadListener(BrowserActivityTest.this));
        mWebView.loadUrl("file:///android_asset/webview.html");
    }
}
