/*
 * Hosts a payment web page in a WebView and hands app-scheme payment links to installed apps. The
 * start page is loaded with the signed-in user's access token appended. Each navigation is checked
 * by handleAlipay and then by handleWeixin. An app link is launched through an intent, after which
 * the WebView moves to the pay-finished page. The WeChat continue page is loaded with a fixed
 * Referer, and only on alternate requests. On view destruction the WebView is stepped one stage
 * back through the order flow, then destroyed.
 */
package com.torsanix.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;
import com.torsanix.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallHatPayFragment extends BaseFragment {

    /**
     * Every URL the page tries to open is matched against these with startsWith. The first two are
     * app schemes; the third is a web page that continues a WeChat payment.
     */
    public static final String START_ALIPAY = "alipays://platformapi/startApp";
    public static final String START_WEIXIN = "weixin://wap/pay";
    public static final String WEIXIN_CONTINUE = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
    public static final String PREFIX = "http://cdn.portal.vendor.example/12306/wifi/transfer/index.html#";
    public static final String CHECK_URL = PREFIX + "/payFinished";
    public static final String CHOOSE_STATION_URL = PREFIX + "/chooseStation";
    public static final String ORDER_URL = PREFIX + "/editOrder";

    public static final String START_URL = "https://secure.portal.vendor.example/12306/wifi/transfer?token=";
    private View rootView;
    // toggled so the WeChat pay page is reloaded only every other time it is requested
    private Boolean weixinPlatformCanReload = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.smallhatpayfragment, null);
        wvMain = (WebView) rootView.findViewById(R.id.wv_main);
        WebSettings s = wvMain.getSettings();
        s.setJavaScriptEnabled(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setAllowFileAccess(true);
        s.setDomStorageEnabled(true);
        s.setLoadsImagesAutomatically(true);
        wvMain.setWebChromeClient(new WebChromeClient());
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. The WeChat check
                // runs only when the Alipay check declines.
                return handleAlipay(url) || handleWeixin(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }
        });

        String url = START_URL + BeanUser.get(getContext()).getAccessToken();
        wvMain.loadUrl(url);

        return rootView;
    }

    private Boolean handleAlipay(String url) {
        if (url.startsWith(START_ALIPAY)) {
            // Looks for an app that handles the bare scheme prefix, not the full URL. If none is
            // found, a toast says the app is not installed and no intent is sent.
            if (checkSchemeUrlValid(START_ALIPAY)) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else {
                Toast.makeText(getContext(), "尚未安装支付宝", Toast.LENGTH_LONG).show();
            }
            // Loaded whether or not the app opened, so the page shows the payment result screen.
            wvMain.loadUrl(CHECK_URL);
            return true;
        } else {
            return false;
        }
    }

    private Boolean handleWeixin(String url) {
        if (url.startsWith(START_WEIXIN)) {
            if (checkSchemeUrlValid(START_WEIXIN)) {
                weixinPlatformCanReload = true;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else {
                Toast.makeText(getContext(), "尚未安装微信", Toast.LENGTH_LONG).show();
            }
            wvMain.loadUrl(CHECK_URL);
            return true;

        } else if (url.startsWith(WEIXIN_CONTINUE)) {

            String OS_VERSION = Build.VERSION.RELEASE;
            // On Android 4.4.3 and 4.4.4 the URL is reached through a script redirect inside a
            // data page with a fixed base URL. Other releases load it with an explicit Referer
            // header.
            if ("4.4.3".equals(OS_VERSION) || "4.4.4".equals(OS_VERSION)) {
                // The flag alternates. While it is true the URL is loaded and the flag goes false.
                // The next request for this page is swallowed and sets the flag back to true. For
                // example, three requests in a row give loads on the first and third. Launching
                // the app also resets the flag to true.
                if (weixinPlatformCanReload) {
                    wvMain.loadDataWithBaseURL("http://vendor.example", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                    weixinPlatformCanReload = false;
                } else {
                    weixinPlatformCanReload = true;
                }
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://vendor.example");
                if (weixinPlatformCanReload) {
                    wvMain.loadUrl(url, extraHeaders);
                    weixinPlatformCanReload = false;
                } else {
                    weixinPlatformCanReload = true;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when at least one activity resolves an ACTION_VIEW intent for the URI. The fragment
     * must be attached, because getActivity supplies the PackageManager.
     */
    private Boolean checkSchemeUrlValid(String url) {
        PackageManager packageManager = getActivity().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
        return !list.isEmpty();
    }

    private WebView wvMain;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // step the page back one stage of the order flow
        String url = wvMain.getUrl();
        if (CHECK_URL.equals(url)) {
            wvMain.loadUrl(ORDER_URL);
        } else if (ORDER_URL.equals(url)) {
            wvMain.loadUrl(CHOOSE_STATION_URL);
        } else if(CHOOSE_STATION_URL.equals(url)){
            wvMain.destroy();
            return;
        } else if (wvMain.canGoBack()) {
            wvMain.goBack();
        }
        wvMain.destroy();
    }

}
