/*
 * Opens the phone's dialer for an H5 page's "makeCall" bridge action and reports back to the page.
 * config() describes the plugin for registration under the same action name that onPrepare adds to
 * the filter. interceptEvent only logs and returns false, so the event continues to handleEvent.
 * handleEvent reads "phoneNum" from the event params, builds a reply, starts the dialer when an
 * activity is present, and then sends that reply to the page.
 */
package com.travel.common.plugins;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;

public class MakeCallPlugin extends H5SimplePlugin {

    private static final String TAG= "MakeCallPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common"; //会在H5註冊時用到（必填）
        config.className = MakeCallPlugin.class.getName(); //在後端開發時會用於這個範例的包名與類名（必填）
        config.scope = "page"; //設定這個Plugin的作用範圍（可忽略）
        config.setEvents("makeCall"); //只有被包含在裡面的handleEvent(..)才能接收到h5所發出的呼叫
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("makeCall");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        log("event:"+event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        JSONObject jsonInput = event.getParam();
        JSONObject jsonObject = new JSONObject();
        // Any other action skips this block, and the empty object built above is sent as the
        // reply.
        if (event.getAction().equals("makeCall")) {
            try{
                // A missing key yields null, and string concatenation then turns it into the text
                // "null".
                String phoneNum = jsonInput.getString("phoneNum");
                jsonObject.put("toDial","电话号码"+phoneNum);
                log("jsonObject:" + jsonObject);

                //拨打电话..
                if(event.getActivity()!=null){
                    // ACTION_DIAL only fills in the number in the dialer; the user still has to
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
                    event.getActivity().startActivity(intent);
                }

            }catch (Exception e){
                // The error reply uses the number 9. It returns early so the normal reply below is
                // not sent as well.
                JSONObject result=new JSONObject();
                result.put("error", 9);
                result.put("errorMessage", "Api调用请求异常");
                context.sendBridgeResult(result);
                return true;
            }

        }
        context.sendBridgeResult(jsonObject);
        return true;
    }
    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG,msg);
    }
}
