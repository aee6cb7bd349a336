/*
 * Handles "unRegisterJPushAlias" by asking the JPush SDK to delete this device's push alias, then
 * answers the page through the bridge with a JSON object. Each event is stored in a field by both
 * interceptEvent and handleEvent. handleEvent calls setListener, deletes the alias, and sends the
 * reply in that order.
 */
package com.travel.common.plugins;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;

/**
 * 解绑推送别名
 *
 */
public class UnregisterJPushPlugin extends BasePlugin {
    private static final String TAG = "UnregisterJPushPlugin";
    /**
     * Holds the most recent event seen by either callback, and each new event overwrites it.
     */
    H5Event h5Event;
    private boolean isRess;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = UnregisterJPushPlugin.class.getName();
        config.scope = "page";
        config.setEvents("unRegisterJPushAlias");

        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        h5EventFilter.addAction("unRegisterJPushAlias");
        // The action is added before the filter is handed to BasePlugin.onPrepare.
        super.onPrepare(h5EventFilter);
    }

    @Override
    public void onRelease() {

    }


    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        super.interceptEvent(h5Event, h5BridgeContext);
        this.h5Event = h5Event;
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event h5Event, final H5BridgeContext h5BridgeContext) {
        super.handleEvent(h5Event, h5BridgeContext);
        this.h5Event = h5Event;
        setListener();
        JSONObject newJsonObject = new JSONObject();
        if (h5Event.getAction().equals("unRegisterJPushAlias")) {
            try {
                // "success" only means this call returned without throwing, because the SDK
                // reports the alias result separately.
                JPushInterface.deleteAlias(h5Event.getActivity(), 0);
                // The flags are the strings "true" and "false", not JSON booleans, so the page
                // must compare them as text.
                newJsonObject.put("success", "true");
            } catch (Exception e) {
                newJsonObject.put("success", "false");
                // Failures carry error code "9", the same code UpdatePlugin uses, plus the
                // exception message.
                newJsonObject.put("error", "9");
                newJsonObject.put("errorMessage", e.getMessage());
            }
        }
        // The reply is sent for every action, and it is an empty object when the action is not
        // "unRegisterJPushAlias".
        h5BridgeContext.sendBridgeResult(newJsonObject);
        return true;
    }

    void setListener() {
    }

    static void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
