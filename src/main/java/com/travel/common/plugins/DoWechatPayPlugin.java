/*
 * Registers on the default EventBus when the container initializes the plugin and unregisters on
 * release. handleEvent checks the params, creates and registers an IWXAPI for the given appid and
 * sends the PayReq. It answers the page directly only on a parameter or install error. The later
 * answer arrives through Event, which forwards it through the bridge context saved by the latest
 * handleEvent.
 */
package com.travel.common.plugins;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles "doWechatPay": sends WeChat a PayReq built from the "data" object (appid, partnerid,
 * prepayid, noncestr, timestamp, package, sign). WeChat answers in com.torsanix.wxapi.WXPayEntryActivity,
 * which posts the result as a JSONObject on EventBus; it is passed to the page unchanged.
 */
public class DoWechatPayPlugin extends BasePlugin {
    private static final String TAG = "DoWechatPayPlugin";
    /**
     * Replaced on every handleEvent; Event replies through whichever context was stored last.
     */
    H5BridgeContext mContext;
    private Activity activity;

    /**
     * Registers this class for the doWechatPay action with page scope.
     */
    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = DoWechatPayPlugin.class.getName();
        config.scope = "page";
        config.setEvents("doWechatPay");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("doWechatPay");
    }

    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        mContext = context;
        activity = event.getActivity();
        if ("doWechatPay".equals(event.getAction())) {
            JSONObject data = event.getParam().getJSONObject("data");
            JSONObject result = new JSONObject();
            // Only appid and prepayid are checked; the other PayReq fields go in as given, or null
            // when missing.
            if (data == null || data.getString("appid") == null || data.getString("prepayid") == null) {
                result.put("success", false);
                result.put("error", "9");
                result.put("errorMessage", "参数错误");
                context.sendBridgeResult(result);
                return true;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getString("appid"));
            // The appid must be registered with the SDK before sendReq.
            api.registerApp(data.getString("appid"));
            if (!api.isWXAppInstalled()) {
                result.put("success", false);
                result.put("error", "9");
                result.put("errorMessage", "请先安装微信");
                context.sendBridgeResult(result);
                return true;
            }
            PayReq req = new PayReq();
            req.appId = data.getString("appid");
            req.partnerId = data.getString("partnerid");
            req.prepayId = data.getString("prepayid");
            req.nonceStr = data.getString("noncestr");
            req.timeStamp = data.getString("timestamp");
            req.packageValue = data.getString("package");
            req.sign = data.getString("sign");
            // The boolean only says whether the request was handed to WeChat. It is logged, and
            // the page hears nothing until Event fires.
            log("sendReq:" + api.sendReq(req));
        }
        return true;
    }

    /**
     * MAIN delivers on the UI thread. Any JSONObject posted on the default bus reaches this
     * subscriber, not only pay results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JSONObject result) {
        if (mContext != null) {
            mContext.sendBridgeResult(result);
        }
    }

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
