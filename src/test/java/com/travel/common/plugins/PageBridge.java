package com.travel.common.plugins;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.bridge.H5JsBridge;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * An H5 page of the container (H5Activity with its WebView) whose script calls the plug-ins through
 * the JS bridge, as AlipayJSBridge.call(action, params, callback) does, and reads what comes back.
 */
class PageBridge {
    final ActivityController<H5Activity> controller;
    final H5Activity activity;
    final WebView webView;
    private int calls;

    /** Opens a page; the app's start (InitClient) has registered the plug-ins of H5Configs. */
    static PageBridge open() {
        return new PageBridge();
    }

    private PageBridge() {
        controller = Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra("url", "https://h5.test/index.html")).setup();
        activity = controller.get();
        webView = (WebView) activity.getH5Page().getWebView().getView();
    }

    /** The page script calls action with params (JSON text); returns the callback id. */
    String send(String action, String params) {
        String id = "cb_" + (++calls);
        H5JsBridge.NativeSide side = (H5JsBridge.NativeSide) shadowOf(webView).getJavascriptInterface(H5JsBridge.JS_INTERFACE);
        side.call(action, params, id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return id;
    }

    /** Calls and returns the reply the page's callback got, or null. */
    JSONObject call(String action, String params) {
        send(action, params);
        return reply();
    }

    /** The last reply sent to the page's script (its callback's argument), or null. */
    JSONObject reply() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null || !js.startsWith("AlipayJSBridge._invokeJS(")) {
            return null;
        }
        JSONObject message = JSON.parseObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        return message.getJSONObject("data");
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
