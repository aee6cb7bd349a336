/*
 * Shows one travel channel's web page in an embedded web view and picks the URL from a cached
 * channel menu. onCreate parses the cached menu JSON, using the in-train key when the user is in a
 * train. initView then builds the progress bar, the title and a new MyWebView, and loads the URL
 * of the channel whose id matches the mNewId extra, or a default list URL if none matches.
 * Navigations inside the page open in BrowserActivity instead, and the refresh button reruns
 * initView when a network is available.
 */
package com.torsanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyNetWork;
import com.tencent.smtt.sdk.WebView;
import com.torsanix.R;
import com.torsanix.bean.AttributeWrap;
import com.torsanix.bean.Channel;

import java.util.ArrayList;
import java.util.List;

public class TravalChannelActivity extends BaseActivity{
    // 加载失败
    private LinearLayout ll_loading_failed;
    private TextView tv_detial;
    private TextView tv_refresh;
    private static final String TAG = "MyBrowserActivity";
    private TextView titleView = null;
    private MyWebView mWebView;
    private ViewGroup mViewParent;
    private ProgressBar progressBar = null;
    private String linkUrl = "";
    private String title = "";
    private ArrayList<Channel> channels = Lists.newArrayList();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traval);
        setUMengPageName("旅游");

        // There are two cache keys, one for the in-train menu and one for the normal menu; a
        // missing entry yields an empty JSON array, so channels parses to an empty list and the
        // default URL is used.
        String key = BeanUser.get(this).isInTrain() ? "key_cache_menu_car" : "key_cache_menu";
        String cacheJson = FinalKit.fetchString(getApplicationContext(), key, "[]");
        channels = MyGson.get().fromJson(cacheJson, new TypeToken<List<Channel>>() {
        }.getType());

        initView();
    }

    private void initView() {
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // 设置默认值为10
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        progressBar.setMax(100);
        progressBar.setProgress(10);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));

 
        // mWebView is null on the first call; when the refresh button reruns this method, the old
        // web view is detached and destroyed before its replacement is added.
        if (mWebView != null) {
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new MyWebView(this,null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        mWebView.setWebViewClient(new WebViewClient2(this));
        mWebView.setWebChromeClient(new MyWebChromeClient(this, mWebView,progressBar,titleView));
        mWebView.setDownloadListener(new MyDownloadListener(this));
        String s ="https://exservice.12306.cn/travel-info-web/api/list";

        // The first channel whose id equals the extra, ignoring case, supplies the URL as the
        // trimmed value of its first node attribute; with no match, s keeps the default.
        String nodeId = getIntent().getStringExtra("mNewId");
        for(Channel channel:channels){
            if(nodeId.equalsIgnoreCase(channel.getId())){
                s = ((AttributeWrap) channel.getNodeAttr().get(0)).getAttributeValue().trim();
                break;
            }
        }

        mWebView.loadUrl(s);
        mWebView.requestFocus();

        // The back key steps back through the page history while there is some; returning false
        // otherwise lets the activity handle back as usual.
        mWebView.setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
                return false;
            }
        });
        ll_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_fail);
        tv_detial = (TextView) findViewById(R.id.tv_detial);
        tv_refresh =  (TextView) findViewById(R.id.tv_refresh);
        // This only shows or hides the failure panel by connectivity; the page load above has
        // already started either way.
        if (!MyNetWork.isNetworkAvailable(this)) {
            ll_loading_failed.setVisibility(View.VISIBLE);
        } else {
            ll_loading_failed.setVisibility(View.GONE);
        }
        tv_refresh.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Without a network the panel stays up with a firmer message and nothing is
                // reloaded.
                if (!MyNetWork.isNetworkAvailable(TravalChannelActivity.this)) {
                    ll_loading_failed.setVisibility(View.VISIBLE);
                    tv_detial.setText("真的没有网络呢，检查一下再点击");
                }else{
                    // Re-running initView repeats the whole setup, including creating a new
                    // MyWebView that replaces the old one in mViewParent.
                    initView();
                }

            }
        });
    }

    /**
     * Intercepts each navigation inside the page and passes the URL to BrowserActivity under
     * linkUrl; returning true keeps the embedded view from loading it itself.
     */
    private class WebViewClient2 extends MyWebViewClient {
        public WebViewClient2(Context con) {
            super(con);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(TravalChannelActivity.this,BrowserActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
            return true;
        }
    }

}
