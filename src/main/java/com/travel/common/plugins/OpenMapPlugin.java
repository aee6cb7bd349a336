/*
 * Opens a map app for an H5 page's "openMap" action. handleEvent copies "slat", "slon" and
 * "address" from the params into a Bundle. It then launches app id "80000011" through
 * FrameworkUtil.startApp and replies {"success": true}. interceptEvent only logs and returns
 * false, so the event reaches handleEvent.
 */
package com.travel.common.plugins;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.utils.FrameworkUtil;

public class OpenMapPlugin extends H5SimplePlugin {

    private static final String TAG= "OpenMapPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common"; //会在H5註冊時用到（必填）
        config.className = OpenMapPlugin.class.getName(); //在後端開發時會用於這個範例的包名與類名（必填）
        config.scope = "page"; //設定這個Plugin的作用範圍（可忽略）
        config.setEvents("openMap"); //只有被包含在裡面的handleEvent(..)才能接收到h5所發出的呼叫
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("openMap");
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        log("event:"+event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        log("test plugin event:"+event.getAction());
        log(" event.getParam():"+event.getParam().toString());
        if (event.getAction().equals("openMap")) {
            // These empty strings remain only when the params object is null. A present object
            // with a missing key gives null from getString instead.
            String slat = "";
            String slon = "";
            String address="";
            JSONObject jsonObject=event.getParam();
            if(jsonObject!=null){
                slat = jsonObject.getString("slat");
                slon = jsonObject.getString("slon");
                address=jsonObject.getString("address");
            }
            // The keys are passed under the same names the page used, so the receiving app reads
            // "slat", "slon" and "address".
            Bundle mbundle = new Bundle();
            mbundle.putString("slat",slat);
            mbundle.putString("slon",slon);
            mbundle.putString("address",address);
            FrameworkUtil.startApp(null, "80000011", mbundle);
            JSONObject result = new JSONObject();
            // Success is the boolean true. It is sent right after the launch call, without waiting
            // for the map app.
            result.put("success", true);
            context.sendBridgeResult(result);
        }
        return true;
    }
    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG,msg);
    }
}
