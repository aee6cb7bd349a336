/*
 * Opens a URL from an H5 page in a new H5 page for the "openOutURL" action. handleEvent reads
 * "url", "showTitleBar" and "title", defaulting each one only when its key is absent. An empty url
 * gets an error reply. Otherwise it builds a Bundle with the url, the "st" title-bar flag and an
 * optional "dt" title. It wraps that Bundle in an H5Bundle and asks the H5Service to start the
 * page in the top running micro app. The success path sends no bridge result, so the page hears
 * back only on the error path.
 */
package com.travel.common.plugins;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.socketcraft.util.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.TravelActivityManager;

public class OpenOutURLPlugin extends BasePlugin {
    TravelActivityManager ticketActivityManager = TravelActivityManager.getInstance();


    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common"; //会在H5註冊時用到（必填）
        config.className = OpenOutURLPlugin.class.getName(); //在後端開發時會用於這個範例的包名與類名（必填）
        config.scope = "page"; //設定這個Plugin的作用範圍（可忽略）
        config.setEvents("openOutURL"); //只有被包含在裡面的handleEvent(..)才能接收到h5所發出的呼叫
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("openOutURL");
    }

    @Override
    public void onRelease() {
    }


    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        super.interceptEvent(event,context);
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        super.handleEvent(event,context);
        if ("openOutURL".equals(event.getAction())) {
            // The containsKey checks give defaults only for absent keys: "" for url and title, and
            // false for showTitleBar.
            String url = event.getParam().containsKey("url") ? event.getParam().getString("url") : "";
            Boolean st = event.getParam().containsKey("showTitleBar") ? event.getParam().getBoolean("showTitleBar") : false;
            String title = event.getParam().containsKey("title") ? event.getParam().getString("title") : "";
            if (StringUtils.isEmpty(url)) {
                JSONObject result=new JSONObject();
                result.put("success","false");
                // The error reply uses string values, "false" and "9", like the other plugins'
                // error replies.
                result.put("error","9");
                result.put("errorMessage","未指定有效的url");
                context.sendBridgeResult(result);
            } else {
                Bundle mbundle = new Bundle();
                mbundle.putString("url", url);
                // a ZGTL_SHOWTITLE marker in the url forces the title bar on
                st = url.contains("ZGTL_SHOWTITLE") ? true:st;
                mbundle.putBoolean("st", st);
                // "dt" and "rt" are added only for a non-empty title; otherwise the page is opened
                // without them.
                if (!StringUtils.isEmpty(title)) {
                    mbundle.putBoolean("rt", false);
                    mbundle.putString("dt", title);
                }
                H5Bundle bundle = new H5Bundle();
                bundle.setParams(mbundle);
                // The H5Service is looked up by its interface name in the micro application
                // context.
                H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
                // The new page is started in whichever micro app is running on top, not in an app
                // chosen by this plugin.
                h5Service.startPage(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp(), bundle);
            }
        }
        return true;
    }

}
