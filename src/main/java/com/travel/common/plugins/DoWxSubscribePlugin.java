/*
 * Validates appid and templateID, creates and registers an IWXAPI for that appid, checks that
 * WeChat is installed and sends a SubscribeMessage.Req. Every path answers the page at once, with
 * success and, on failure, error "9" and a message. The user's later choice inside WeChat is not
 * relayed here. Nothing is registered, so onInitialize and onRelease have nothing to do.
 */
package com.travel.common.plugins;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Handles "doWxSubscribe": asks WeChat for the user's one-time consent to a subscribe message
 * (params appid, templateID, scene, reserved). The reply says whether the request went to WeChat.
 */
public class DoWxSubscribePlugin extends BasePlugin {
    private static final String TAG = "DoWxSubscribePlugin";
    H5BridgeContext mContext;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = DoWxSubscribePlugin.class.getName();
        config.scope = "page";
        config.setEvents("doWxSubscribe");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("doWxSubscribe");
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
        mContext = context;
        JSONObject jsonObject = new JSONObject();
        if ("doWxSubscribe".equals(event.getAction())) {
            JSONObject param = event.getParam();
            String appid = param.getString("appid");
            String templateID = param.getString("templateID");
            // Missing and empty both count as errors; scene and reserved are optional.
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(templateID)) {
                jsonObject.put("success", false);
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "参数错误");
                context.sendBridgeResult(jsonObject);
                return true;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(event.getActivity(), appid);
            api.registerApp(appid);
            // The install check comes after registration, and neither a failed check nor a bad
            // param reaches sendReq.
            if (!api.isWXAppInstalled()) {
                jsonObject.put("success", false);
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "请先安装微信");
                context.sendBridgeResult(jsonObject);
                return true;
            }
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            // getIntValue gives 0 when scene is absent.
            req.scene = param.getIntValue("scene");
            req.templateID = templateID;
            req.reserved = param.getString("reserved");
            // sent only says whether the SDK handed the request to WeChat, not what the user
            // chose.
            boolean sent = api.sendReq(req);
            jsonObject.put("success", sent);
            if (!sent) {
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "Api调用错误");
            }
            context.sendBridgeResult(jsonObject);
        }
        return true;
    }
}
