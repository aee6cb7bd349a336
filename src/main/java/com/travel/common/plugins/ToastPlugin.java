/*
 * Shows a centred toast in the calling page's activity when a page calls "toastUtil", taking the
 * text and duration from the call's JSON params. It extends H5SimplePlugin directly instead of
 * BasePlugin, and it writes the action to the trace logger at both the intercept and handle
 * stages.
 */
package com.travel.common.plugins;

import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.utils.ToastUtil;

public class ToastPlugin extends H5SimplePlugin {
    /**
     * Trace log lines from this plugin are filed under this string.
     */
    private static final String TAG = "Toast12306Plugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = ToastPlugin.class.getName();
        config.scope = "page";
        config.setEvents("toastUtil");
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        h5EventFilter.addAction("toastUtil");
    }

    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        log("event:" + h5Event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event h5Event, final H5BridgeContext h5BridgeContext) {
        log("test plugin event:" + h5Event.getAction());

        // Only this action shows a toast, but handleEvent returns true for any action routed to
        // it.
        if ("toastUtil".equals(h5Event.getAction())) {
            JSONObject jsonObject = h5Event.getParam();
            // With no params, the toast gets empty text and duration 0. If params are present but
            // lack a key, fastjson's getString gives null and getIntValue gives 0.
            String content = "";
            int duration = 0;
            if (null != jsonObject) {
                content = jsonObject.getString("content");
                duration = jsonObject.getIntValue("duration");
            }

            // The duration is passed through unchanged, so ToastUtil decides what 0 or any other
            // value means.
            ToastUtil.showToast(h5Event.getActivity(), content, duration, Gravity.CENTER);
        }

        // No bridge result is sent, so the page gets no confirmation.
        return true;
    }

    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG,msg);
    }

}
