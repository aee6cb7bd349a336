/*
 * Bridges the page's "openPhotoAlbum" call to the native picker and answers later with the picked
 * image. handleEvent stores the latest event and bridge context in fields and registers a static
 * callback on ToPhotoActivity. It then starts that activity with a compress flag taken from the
 * "isRess" parameter. Nothing is sent back at launch. The only reply comes when the activity calls
 * the callback, which reads h5BridgeContext at that moment, so the context stored by the most
 * recent event receives the answer.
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
import com.travel.common.activity.ToPhotoActivity;

/**
 * Bridge plugin for "openPhotoAlbum". It opens ToPhotoActivity, whose picked picture goes back to the
 * page as {takeImage, success}.
 */
public class OpenPhotoAlbum extends H5SimplePlugin {
    private static final String TAG = "OpenPhotoAlbum";
    /**
     * The photo callback reads this field when it fires. Both interceptEvent and handleEvent
     * overwrite it on every event.
     */
    H5BridgeContext h5BridgeContext;
    H5Event h5Event;

    /**
     * Holds the last "isRess" value from the page; it is used only as the "isCompress" extra.
     */
    private boolean isRess = false;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        //插件实现类的全包名
        config.className = OpenPhotoAlbum.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("openPhotoAlbum");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("openPhotoAlbum");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        h5BridgeContext = bridgeContext;
        h5Event = event;
        log("event:" + event.getAction());
        // The event is left to handleEvent; this method only refreshes the stored fields and logs
        // the action.
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        h5BridgeContext = bridgeContext;
        h5Event = event;
        // The callback is registered before the activity starts, so it is already in place when
        // the picker reports back.
        setListener();
        log("test station plugin event:" + event.getAction());
        log(" event.getParam():" + event.getParam().toString());
        JSONObject newJsonObject = new JSONObject();

        if (event.getAction().equals("openPhotoAlbum")) {
            // This object is only logged and never sent to the page.
            newJsonObject.put("去打开相册了", "请稍等一会吧");
            log("jsonObject:" + newJsonObject);
            Intent intent = new Intent();
            intent.setClass(event.getActivity(), ToPhotoActivity.class);
            // fastjson's getBooleanValue yields false when "isRess" is missing, so compression is
            // off by default.
            this.isRess = event.getParam().getBooleanValue("isRess");
            intent.putExtra("isCompress", this.isRess);
            event.getActivity().startActivity(intent);
        } else if (event.getAction().equals("passenger")) {

        }
        // Returns true for any action, even when nothing was launched.
        return true;
    }

    void setListener() {
        ToPhotoActivity.setIPhotoCallback(urlStr -> {
            try {
                // "ERR" is the only failure signal. Any other string, including null, goes to the
                // page as takeImage with success "true".
                if ("ERR".equals(urlStr)) {
                    JSONObject result = new JSONObject();
                    result.put("errorMessage","调用错误");
                    result.put("error", "9");
                    result.put("success", "false");
                    h5BridgeContext.sendBridgeResult(result);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("takeImage", urlStr);
                    jsonObject.put("success", "true");
                    h5BridgeContext.sendBridgeResult(jsonObject);
                }
            }catch (Exception e){
                JSONObject result=new JSONObject();
                result.put("errorMessage", e.getMessage());
                result.put("error", "9");
                result.put("success", "false");
                h5BridgeContext.sendBridgeResult(result);
            }
        });
    }

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
