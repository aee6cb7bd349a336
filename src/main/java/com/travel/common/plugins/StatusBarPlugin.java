/*
 * Parses the page's colour with Color.parseColor and applies it to the activity's window. Any
 * exception along the way, including a null or malformed colour or a null activity, becomes the
 * error reply. The page gets exactly one reply per call.
 */
package com.travel.common.plugins;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;

/**
 * Handles "setStatusBar": paints the status bar of the page's screen in the colour the page names
 * ("color", e.g. "#1B82D1"); a missing or unreadable colour gets error 9.
 */
public class StatusBarPlugin extends BasePlugin {
    private static final String TAG = "StatusBarPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = StatusBarPlugin.class.getName();
        config.scope = "page";
        config.setEvents("setStatusBar");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("setStatusBar");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        if ("setStatusBar".equals(event.getAction())) {
            JSONObject jsonObject = new JSONObject();
            try {
                // parseColor takes forms such as #RRGGBB or #AARRGGBB; a null string or unknown
                // format throws and lands in the catch.
                int color = Color.parseColor(event.getParam().getString("color"));
                Window window = event.getActivity().getWindow();
                // setStatusBarColor takes effect only while the window draws the system bar
                // backgrounds, so the flag is set first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                jsonObject.put("success", "true");
            } catch (Exception e) {
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "参数错误");
            }
            context.sendBridgeResult(jsonObject);
        }
        return true;
    }
}
