/*
 * On "openUpdate", finds UpdateService through the framework's MicroApplicationContext and calls
 * checkUpdate with the page's activity and true. It then replies to the page with a JSON object.
 * On success the object holds a Chinese key/value pair. On failure the exception is logged with
 * its stack trace and reported as error "9" with the message.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.services.UpdateService;

/**
 * 版本更新
 */
public class UpdatePlugin extends H5SimplePlugin {

    private static final String TAG = "UpdatePlugin";
    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = UpdatePlugin.class.getName();
        config.scope = "page";
        config.setEvents("openUpdate");
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        h5EventFilter.addAction("openUpdate");
    }

    @Override
    public void onRelease() {

    }


    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        // The intercept stage only logs the action and returns false, so handling always continues
        // to handleEvent.
        log("event:" + h5Event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event h5Event, final H5BridgeContext h5BridgeContext) {

        log("test station plugin event:" + h5Event.getAction());
        log(" event.getParam():"+h5Event.getParam().toString());
        JSONObject jsonObject = new JSONObject();
        if (h5Event.getAction().equals("openUpdate")) {
            try {
                MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                // The service is looked up by the interface's class name. Any exception from the
                // lookup or from checkUpdate lands in the catch below and becomes the error reply
                // instead of escaping to the container.
                UpdateService updateService = (UpdateService) microApplicationContext.findServiceByInterface(UpdateService.class.getName());
                updateService.checkUpdate(h5Event.getActivity(), true);
                // The success reply has no "success" key, unlike UnregisterJPushPlugin, so the
                // page must check for the absence of "error".
                jsonObject.put("版本更新", "调用弹框");
                log("版本更新插件调用到了");
            } catch (Exception e) {
                // The full throwable is logged before the reply is built, so the stack trace is
                // kept even though the page only sees the message.
                LoggerFactory.getTraceLogger().error(TAG, e);
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", e.getMessage());
            }
        }
        // A reply is sent for every action, and it is an empty object when the action is not
        // "openUpdate".
        h5BridgeContext.sendBridgeResult(jsonObject);
        return true;
    }

    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG,msg);
    }
}
