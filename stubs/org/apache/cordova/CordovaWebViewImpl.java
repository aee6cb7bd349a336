// Stands in for Apache Cordova's org.apache.cordova.CordovaWebViewImpl with its system WebView
// engine (the Cordova Android framework is not on Maven Central): a real android.webkit.WebView
// with the JS interface "_cordovaNative"; once a page has loaded it gets the script that defines
// cordova.exec(success, fail, service, action, args). Calls run on the main thread through the
// PluginManager; results go back as cordova.callbackFromNative(id, ok, status, message, keep).
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {
    /**
     * Unlike cordova.js, this script also calls success for NO_RESULT, and fires deviceready once
     * per load, so listeners added later never run, whereas Cordova still calls late deviceready
     * listeners.
     */
    public static final String BRIDGE_JS = "(function(){if(window.cordova&&window.cordova.exec)return;var n=0;"
            + "window.cordova={callbacks:{},exec:function(s,f,service,action,args){var id=service+(n++);"
            + "cordova.callbacks[id]={success:s,fail:f};_cordovaNative.exec(service,action,id,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,ok,status,message,keep){var c=cordova.callbacks[id];if(!c)return;"
            + "if(ok&&c.success)c.success(message);else if(!ok&&c.fail)c.fail(message);if(!keep)delete cordova.callbacks[id];}};"
            + "document.dispatchEvent(new Event('deviceready'));})();";

    private final WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PluginManager pluginManager;

    public CordovaWebViewImpl(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries) {
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new ExposedJsApi(), "_cordovaNative");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Until this runs window.cordova is undefined, whereas a Cordova page defines it
                // by loading cordova.js itself.
                view.evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /** The page's side of the bridge: cordova.exec lands here. */
    public class ExposedJsApi {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String arguments) {
            // Plug-in execute runs on the main thread here; Cordova runs it on the WebView's
            // bridge thread.
            main.post(new Runnable() {
                @Override
                public void run() {
                    pluginManager.exec(service, action, callbackId, arguments);
                }
            });
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void sendPluginResult(PluginResult cr, String callbackId) {
        int status = cr.getStatus();
        boolean ok = status == PluginResult.Status.OK.ordinal() || status == PluginResult.Status.NO_RESULT.ordinal();
        final String js = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + "," + status + ","
                + cr.getMessage() + "," + cr.getKeepCallback() + ");";
        main.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean backHistory() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void handleDestroy() {
        if (pluginManager != null) pluginManager.onDestroy();
        webView.destroy();
    }
}
