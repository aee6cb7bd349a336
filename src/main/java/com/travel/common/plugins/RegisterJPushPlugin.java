/*
 * Handles "registerJPushAlias" by binding the page's alias to this device through the push SDK and
 * replying at once. The reply reports success with the alias as soon as setAlias returns without
 * throwing. If the call throws, the reply has success "false", code "9" and the exception message.
 * Any other action gets an empty JSON object as its reply.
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

public class RegisterJPushPlugin extends BasePlugin {
    private static final String TAG = "RegisterJPushPlugin";
    H5Event h5Event;
    private boolean isRess = false;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        //插件实现类的全包名
        config.className = RegisterJPushPlugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("registerJPushAlias");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("registerJPushAlias");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.interceptEvent(event, bridgeContext);
        h5Event = event;
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.handleEvent(event, bridgeContext);
        h5Event = event;
        setListener();
        log(" event.getParam():" + event.getParam().toString());
        JSONObject newJsonObject = new JSONObject();
        if (event.getAction().equals("registerJPushAlias")) {
            try {
                String alias = event.getParam().getString("alias");
                // The int argument is the operation's sequence number. Success in the reply only
                // means the request reached the SDK without an exception; the result of the
                // registration itself is not awaited. A missing alias is passed on as null.
                JPushInterface.setAlias(event.getActivity(), 0, alias);

                //发送注册成功通知
                newJsonObject.put("success", "true");
                // The alias is echoed back so the page can see which value was submitted.
                newJsonObject.put("alias",  alias);
            }catch (Exception e){
                newJsonObject.put("success", "false");
                newJsonObject.put("error", "9");
                // The exception message may be null, so errorMessage can be null.
                newJsonObject.put("errorMessage", e.getMessage());
            }
        }
        // This send is on every path, so each event gets exactly one reply, whatever its action.
        bridgeContext.sendBridgeResult(newJsonObject);
        return true;
    }

    void setListener() {

    }


    static void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
