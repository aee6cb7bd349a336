/*
 * Handles "registerMpaasUserId": it sets the given user id on the logging context, asks the config
 * service to refresh for that user, and then reports success. A null or empty userId gets the same
 * error reply, code "9", as any exception along the way, so the page cannot tell these cases
 * apart. Other actions get no reply at all, though handleEvent still returns true.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;

public class RegisterMpaasUserIdPlugin extends H5SimplePlugin {
    private static final String TAG = "registerMpaasUserId";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "android-phone-mobilesdk-rpc";
        //插件实现类的全包名
        log("RegisterMpaasUserIdPlugin.class.getName():"+RegisterMpaasUserIdPlugin.class.getName());
        config.className =RegisterMpaasUserIdPlugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("registerMpaasUserId");
        return config;
    }



    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("registerMpaasUserId");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.interceptEvent(event,bridgeContext);
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext bridgeContext) {
        super.handleEvent(event,bridgeContext);
        log("test plugin event:" + event.getAction() + "testerShare");
        if ("registerMpaasUserId".equals(event.getAction())) {
            try {
                String userId = event.getParam().getString("userId");
                // Both null and "" are rejected. A whitespace-only id passes and is registered.
                if (!(userId == null || userId.equals(""))) {
                    // The logging context receives the id before the config refresh, so it stays
                    // set even if the refresh step below throws.
                    LoggerFactory.getLogContext().setUserId(userId);
                    //刷新配置服务
                    ConfigService configService = (ConfigService) LauncherApplicationAgent
                            .getInstance().getMicroApplicationContext()
                            .findServiceByInterface(ConfigService.class.getName());
                    configService.refreshAfterLogin(userId);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("success", "true");
                    // Success is sent only after both the logging update and the refresh call have
                    // returned.
                    bridgeContext.sendBridgeResult(jsonObject);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("success", "false");
                    jsonObject.put("error", "9");
                    jsonObject.put("errorMessage", "Api调用错误");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "Api调用错误");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
        return true;
    }

    static void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

}
