/*
 * Shows a fixed travel listing page in a web view that is built in code and placed in the webView1
 * container. The chrome client drives the progress bar and title. Links the page opens are not
 * followed in place but opened in BrowserActivity. initView builds the whole screen and runs again
 * from the refresh control, so it first destroys any earlier web view. onDestroyView removes and
 * destroys the current one, and a failure panel appears when there is no network.
 */
package com.torsanix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.act.webview.MyDownloadListener;
import com.lanvoro.ads.library.act.webview.MyWebChromeClient;
import com.lanvoro.ads.library.act.webview.MyWebView;
import com.lanvoro.ads.library.act.webview.MyWebViewClient;
import com.fendator.base.utils.MyNetWork;
import com.tencent.smtt.sdk.WebView;
import com.torsanix.R;
import com.torsanix.base.BaseFragment;

/**
 * 旅游
 *
 */
public class TravalChannelFragment extends BaseFragment {

    private ViewGroup mViewParent;
    private MyWebView mWebView;
    private View rootView;
    private LinearLayout ll_loading_failed;
    private TextView tv_detial, tv_refresh;

    private final static String TAG = "MyBrowserActivity";

    private TextView titleView = null;

    private ProgressBar progressBar = null;

    private String linkUrl = "";
    private String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_traval, null);
        setUMengPageName("商旅服务_旅游");
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removed from its parent before destroy. It is then nulled so that a second call skips
        // this block.
        if (mWebView != null) {
            mViewParent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    private void initView() {

        mViewParent = (ViewGroup) rootView.findViewById(R.id.webView1);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(title);

        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.color_progressbar));
        // Non-null only when initView runs again from the refresh control. The old view is
        // detached and destroyed before a new one replaces it.
        if (mWebView != null) {
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new MyWebView(getActivity(), null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient2(getActivity()));

        // The chrome client is given the progress bar and title view so it can update them while
        // pages load.
        mWebView.setWebChromeClient(new MyWebChromeClient(getActivity(), mWebView,
                progressBar, titleView));
        mWebView.setDownloadListener(new MyDownloadListener(getActivity()));
        // 执行H5
        mWebView.loadUrl("https://exservice.12306.cn/travel-info-web/api/list");
        mWebView.requestFocus();

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is consumed only on key-down, and only when the web view has history.
                // Otherwise returning false lets the back press reach the host.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack(); // goBack()表示返回WebView的上一页面
                        return true;
                    }

                }
                return false;
            }
        });

        ll_loading_failed = (LinearLayout) rootView.findViewById(R.id.ll_loading_fail);
        tv_detial = (TextView) rootView.findViewById(R.id.tv_detial);
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh);

        // The page load above starts either way; this only decides whether the failure panel
        // covers it.
        if (!MyNetWork.isNetworkAvailable(getContext())) {//没有网络
            ll_loading_failed.setVisibility(View.VISIBLE);
        } else {
            ll_loading_failed.setVisibility(View.GONE);
        }
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the panel stays up with a firmer message. Online, initView rebuilds the
                // web view, reloads the page and re-evaluates the panel.
                if (!MyNetWork.isNetworkAvailable(getContext())) {//没有网络
                    ll_loading_failed.setVisibility(View.VISIBLE);
                    tv_detial.setText("真的没有网络呢，检查一下再点击");
                } else {
                    initView();
                }
            }
        });
    }


    private class WebViewClient2 extends MyWebViewClient {
        public WebViewClient2(Context con) {
            super(con);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every URL the page navigates to opens in BrowserActivity with the linkUrl extra.
            // Returning true keeps this web view on the listing page.
            Intent it = new Intent(getContext(), BrowserActivity.class);
            it.putExtra("linkUrl", url);
            startActivity(it);
            return true;

        }

    }


}
