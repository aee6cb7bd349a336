/*
 * Starts a login authorization request through the WeChat SDK when a page calls wxLogin, then
 * relays the result back to that page later. handleEvent stores the bridge context, registers the
 * app with the SDK and sends an authorization request carrying the page's state value. If the app
 * is not installed, it answers with an error at once. The login result arrives as a LoginEvent on
 * the EventBus, which this plugin joins in onInitialize and leaves in onRelease, and Event
 * forwards its JSON to the stored context.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.event.LoginEvent;
import com.travel.common.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoWechatLoginPlugin extends H5SimplePlugin {

    private static final String TAG = "DoWechatLoginPlugin";

    private Activity activity;
    private IWXAPI api;
    private String state;
    private H5BridgeContext mContext;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = DoWechatLoginPlugin.class.getName();
        config.scope = "page";
        config.setEvents("wxLogin");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("wxLogin");
    }
    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        log("event:" + event.getAction());
        return false;
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        mContext = bridgeContext;
        MyLog.i("dowxlogin", "come here");
        state = event.getParam().getString("state");
        activity = event.getActivity();
        // A new API object is created and registered on every call, before the action is even
        // checked.
        api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (event.getAction().equals("wxLogin")) {
            try {
                // Without the app installed, the page gets an error immediately and no request is
                // sent.
                if(!api.isWXAppInstalled()){
                    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                    bridgeContext.sendError(H5Event.Error.UNKNOWN_ERROR.ordinal(), "请先安装微信");
                    return true;
                }

                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // state is passed on unchanged from the page's parameters and is null when the
                // page omits it.
                req.state = state;
                api.sendReq(req);
            }
            catch (Exception e){
                // A failure here is printed and reported to the page as an error.
                e.printStackTrace();
                bridgeContext.sendError(H5Event.Error.UNKNOWN_ERROR.ordinal(), e.toString());
            }
        }
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        // Login results that arrive before any wxLogin call on this instance are dropped; the rest
        // are forwarded as they are.
        if (mContext == null) {
            return;
        }
        JSONObject jsonObject = event.getJsonObject();
        mContext.sendBridgeResult(jsonObject);
    }
        void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

}
