/*
 * Starts the scanner app for "scanQRCode" and passes its result back to the page through a
 * broadcast receiver. onInitialize registers the receiver on the application context and onRelease
 * unregisters it, so results are delivered only between those calls. handleEvent stores the bridge
 * context of the latest request and launches app "80000010" with type 1. The reply comes later,
 * when a "com.ixletra.tlresult" broadcast with type 1 arrives. Broadcasts of other types are
 * logged and dropped.
 */
package com.travel.common.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.utils.FrameworkUtil;
import com.travel.common.utils.SystemUtil;

/**
 * Starts the scanner for "scanQRCode". The result comes back later as a "com.ixletra.tlresult"
 * broadcast and is relayed to the page that asked.
 */
public class ScanQRCodePlugin extends BasePlugin {
    private static final String TAG = "ScanQRCodePlugin";
    /**
     * Written by handleEvent and read in onReceive. It holds only the last requester, so with two
     * overlapping scans both results go to the context of the second request.
     */
    H5BridgeContext h5BridgeContext;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        //插件实现类的全包名
        config.className = ScanQRCodePlugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("scanQRCode");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.ixletra.tlresult");
        // Registering on the application context means onRelease must unregister with that same
        // context, as it does.
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU), so earlier releases
        // use the two-argument registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only broadcasts sent from within this app are delivered.
            appContext.registerReceiver(broadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(broadcastReceiver, mFilter);
        }
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("scanQRCode");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {
        LauncherApplicationAgent.getInstance().getApplicationContext().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.interceptEvent(event, bridgeContext);

        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.handleEvent(event, bridgeContext);
        h5BridgeContext = bridgeContext;
        if ("scanQRCode".equals(event.getAction())) {
            Bundle b = new Bundle();
            // The receiver forwards only results whose type extra is 1, the same value sent here.
            b.putInt("type", 1);
            // On tablets the scanner is asked for automatic orientation. On phones no "landscape"
            // key is set.
            if (SystemUtil.isPad(event.getActivity())) {
                b.putString("landscape", "auto");
            }
            FrameworkUtil.startApp(null,"80000010", b);
        }
        // No reply is sent now; the page gets its answer only from the receiver.
        return true;
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            log("intent:" + intent.getAction());
            if ("com.ixletra.tlresult".equals(intent.getAction())) {
                String strUrl = intent.getStringExtra("url");
                // A missing "type" extra reads as -1, and the result is ignored like any type
                // other than 1.
                int type = intent.getIntExtra("type", -1);
                log("二维码扫码类型 type:" + type + ",地址：strUrl：" + strUrl);
                JSONObject jsonObject = new JSONObject();
                if (type == 1) {
                    try {

                        // The reply holds only the scanned string under "scanQRCode", with no
                        // success field. A null url is stored as it is.
                        jsonObject.put("scanQRCode", strUrl);
                    } catch (Exception e) {
                        jsonObject.put("success", "false");
                        jsonObject.put("error", "9");
                        jsonObject.put("errorMessage", "扫码错误");
                    }
                    // 只有发起过扫码的页面才有回调上下文
                    if (h5BridgeContext != null) {
                        h5BridgeContext.sendBridgeResult(jsonObject);
                    }
                }

            }
        }
    };

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
