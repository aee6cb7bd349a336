// Stand-in for the JS bridge of mPaaS Nebula's H5 container. It creates the registered plug-ins for
// one page (H5PluginConfigManager, by class name), asks each for its actions (onPrepare), and puts a
// JS interface on the page's WebView: the page script's AlipayJSBridge.call(action, params, cb)
// reaches call(action, paramsJson, callbackId), which becomes an H5Event run through the plug-ins'
// interceptEvent/handleEvent on the main thread. sendBridgeResult/sendError go back to the page as
// AlipayJSBridge._invokeJS({clientId, data}), which runs the script's callback.
package com.alipay.mobile.nebulacore.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.config.H5PluginConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5JsBridge {
    private static final String TAG = "H5JsBridge";
    /** Name of the native object the page script sees. */
    public static final String JS_INTERFACE = "AlipayJSBridgeNative";
    /** Script put into each loaded page: the AlipayJSBridge object pages call. */
    public static final String BRIDGE_JS = "(function(){if(window.AlipayJSBridge)return;var n=0,cbs={};"
            + "window.AlipayJSBridge={call:function(a,p,cb){if(typeof p==='function'){cb=p;p={};}"
            + "var id='cb_'+(++n);if(cb)cbs[id]=cb;" + JS_INTERFACE + ".call(a,JSON.stringify(p||{}),id);},"
            + "_invokeJS:function(m){var cb=cbs[m.clientId];delete cbs[m.clientId];if(cb)cb(m.data);}};"
            + "var e=document.createEvent('Events');e.initEvent('AlipayJSBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    /** Plug-ins of scope "session"/"service" live once per process; "page" ones once per page. */
    private static final Map<String, H5Plugin> sharedPlugins = new HashMap<String, H5Plugin>();

    private final H5CoreNode target;
    private final Activity activity;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<H5Plugin, H5EventFilter> plugins = new LinkedHashMap<H5Plugin, H5EventFilter>();
    private final List<H5Plugin> pagePlugins = new ArrayList<H5Plugin>();
    private boolean released;

    public H5JsBridge(H5CoreNode target, Activity activity, WebView webView) {
        this.target = target;
        this.activity = activity;
        this.webView = webView;
        for (H5PluginConfig config : H5PluginConfigManager.getInstance().getConfigs()) {
            H5Plugin plugin = obtain(config);
            if (plugin != null) {
                H5EventFilter filter = new H5EventFilter();
                plugin.onPrepare(filter);
                plugins.put(plugin, filter);
            }
        }
    }

    private H5Plugin obtain(H5PluginConfig config) {
        boolean shared = config.scope != null && !H5Plugin.SCOPE_PAGE.equals(config.scope);
        synchronized (sharedPlugins) {
            H5Plugin plugin = shared ? sharedPlugins.get(config.className) : null;
            if (plugin != null) {
                return plugin;
            }
            try {
                plugin = (H5Plugin) Class.forName(config.className).newInstance();
            } catch (Throwable e) {
                Log.w(TAG, "cannot create plugin " + config.className, e);
                return null;
            }
            plugin.onInitialize(target);
            if (shared) {
                sharedPlugins.put(config.className, plugin);
            } else {
                pagePlugins.add(plugin);
            }
            return plugin;
        }
    }

    /** Puts the native side on the WebView; call {@link #injectBridgeScript()} when a page has loaded. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void attach() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NativeSide(), JS_INTERFACE);
    }

    public void injectBridgeScript() {
        webView.evaluateJavascript(BRIDGE_JS, null);
    }

    /** The object the page script calls through. */
    public class NativeSide {
        @JavascriptInterface
        public void call(final String action, final String paramsJson, final String callbackId) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    JSONObject params;
                    try {
                        params = paramsJson == null || paramsJson.length() == 0
                                ? new JSONObject() : JSON.parseObject(paramsJson);
                    } catch (Exception e) {
                        new Reply(callbackId).sendError(H5Event.Error.INVALID_PARAM.ordinal(), "invalid params");
                        return;
                    }
                    dispatch(new H5Event(action, params, target, activity), new Reply(callbackId));
                }
            });
        }
    }

    /** Runs the event through the plug-ins that asked for its action; answers NOT_FOUND when none handles it. */
    public boolean dispatch(H5Event event, H5BridgeContext context) {
        if (released) {
            return false;
        }
        List<H5Plugin> handlers = new ArrayList<H5Plugin>();
        for (Map.Entry<H5Plugin, H5EventFilter> entry : plugins.entrySet()) {
            if (entry.getValue().hasAction(event.getAction())) {
                handlers.add(entry.getKey());
            }
        }
        for (H5Plugin plugin : handlers) {
            if (plugin.interceptEvent(event, context)) {
                return true;
            }
        }
        for (H5Plugin plugin : handlers) {
            if (plugin.handleEvent(event, context)) {
                return true;
            }
        }
        context.sendError(H5Event.Error.NOT_FOUND.ordinal(), "no plugin handles " + event.getAction());
        return false;
    }

    public List<String> getActions() {
        List<String> actions = new ArrayList<String>();
        for (H5EventFilter filter : plugins.values()) {
            for (Iterator<String> it = filter.actionIterator(); it.hasNext(); ) {
                actions.add(it.next());
            }
        }
        return actions;
    }

    /** The page is gone: its own plug-ins are released. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (H5Plugin plugin : pagePlugins) {
            try {
                plugin.onRelease();
            } catch (Throwable e) {
                Log.w(TAG, "release " + plugin.getClass().getName(), e);
            }
        }
        pagePlugins.clear();
        plugins.clear();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Reply channel of one call. */
    private class Reply implements H5BridgeContext {
        private final String callbackId;

        Reply(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public boolean sendBridgeResult(JSONObject data) {
            final JSONObject message = new JSONObject();
            message.put("clientId", callbackId);
            message.put("data", data == null ? new JSONObject() : data);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("AlipayJSBridge._invokeJS(" + message.toJSONString() + ")", null);
                }
            });
            return true;
        }

        @Override
        public boolean sendError(int error, String errorMessage) {
            JSONObject data = new JSONObject();
            data.put("error", error);
            data.put("errorMessage", errorMessage);
            return sendBridgeResult(data);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }
}
