/*
 * Opens NetWorkErrorActivity for an H5 page's "openErrorPage" action and confirms to the page.
 * handleEvent serializes the whole param object to a JSON string and passes it to the activity as
 * the "result" extra. It then replies {"msg":"true"}. Any other action receives an empty object
 * instead. interceptEvent only logs and returns false, so handling continues in handleEvent.
 */
package com.travel.common.plugins;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.activity.NetWorkErrorActivity;

public class OpenErrorPagePlugin extends H5SimplePlugin {

    private static final String TAG= "OpenErrorPagePlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common"; //会在H5註冊時用到（必填）
        config.className = OpenErrorPagePlugin.class.getName(); //在後端開發時會用於這個範例的包名與類名（必填）
        config.scope = "page"; //設定這個Plugin的作用範圍（可忽略）
        config.setEvents("openErrorPage"); //只有被包含在裡面的handleEvent(..)才能接收到h5所發出的呼叫
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("openErrorPage");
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
        JSONObject jsonObject=new JSONObject();
        if (event.getAction().equals("openErrorPage")) {
            Intent intent=new Intent();
            // The whole param object is forwarded as text, so the activity can read whatever
            // fields the page sent.
            String result = event.getParam().toJSONString();
            log("网络错误结果 result:" + result);
            intent.putExtra("result", result);
            intent.setClass(event.getActivity(), NetWorkErrorActivity.class);
            // The reply is sent right after startActivity returns; it does not wait for the error
            // page.
            event.getActivity().startActivity(intent);
            // "msg" is the string "true", not a boolean.
            jsonObject.put("msg","true");
        }
        context.sendBridgeResult(jsonObject);
        return true;
    }
    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG,msg);
    }
}
