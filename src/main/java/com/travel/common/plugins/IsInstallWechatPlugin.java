/*
 * Answers the page's isWxInstalled call with whether WeChat is installed, using the WeChat open
 * SDK's install check. handleEvent stores the bridge context and activity in fields and creates a
 * fresh IWXAPI on each call. It then sends one result with success true and "installed" as the
 * string "true" or "false". An exception from the check produces a failure result with error "9".
 */
package com.travel.common.plugins;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.utils.MyLog;

public class IsInstallWechatPlugin extends H5SimplePlugin {

    private static final String TAG = "IsInstallWechatPlugin";

    /**
     * These fields are overwritten on every handleEvent call and only ever hold the most recent
     * call's objects.
     */
    private H5BridgeContext mContext;
    private JSONObject mData;
    private Activity activity;
    private IWXAPI api;
    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = IsInstallWechatPlugin.class.getName();
        config.scope = "page";
        config.setEvents("isWxInstalled");
        return config;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("isWxInstalled");
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        log("event:"+event.getAction());
        // Logs each event routed here and returns false so handleEvent still runs.
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        mContext = context;
        event.getParam();
        activity = event.getActivity();
        // The API object is created before the action check, so any event that reaches this plugin
        // creates one, whatever its action.
        api = WXAPIFactory.createWXAPI(activity, null);
        JSONObject jsonObject = new JSONObject();
        if(event.getAction().equals("isWxInstalled")){
            try {
                if(!api.isWXAppInstalled()){
                    MyLog.i("test","未安装微信");
                    // success is a JSON boolean here while installed is a string, so pages must
                    // compare installed against "true" and not a boolean.
                    jsonObject.put("success",true);
                    jsonObject.put("installed","false");
                }else{
                    MyLog.i("test","已安装微信");
                    jsonObject.put("success",true);
                    jsonObject.put("installed","true");
                }
                mContext.sendBridgeResult(jsonObject);
            }catch (Exception e){
                MyLog.i("test","Api调用错误");
                jsonObject.put("success",false);
                jsonObject.put("error","9");
                jsonObject.put("errorMessage","Api调用错误");
                // Each path through the try sends exactly one result, whether the check succeeds
                // or throws.
                mContext.sendBridgeResult(jsonObject);
                e.printStackTrace();
            }

        }
        // Returns true for all actions; unmatched ones get no reply.
        return true;

    }
    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

}
