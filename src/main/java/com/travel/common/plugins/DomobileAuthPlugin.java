/*
 * Reads the SIM's stored number only when the page's activity exists and READ_PHONE_STATE is
 * already granted; the permission is never requested. getLine1Number can return an empty value.
 * Each outcome is sent to the page at once, with "success" as the string "true" or "false".
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;

/**
 * Handles "doMobileAuth": the phone number of this device's SIM, read with the phone-state
 * permission, for the page to confirm the user's number ({success, mobile}); error 9 when it
 * cannot be read.
 */
public class DomobileAuthPlugin extends BasePlugin {
    private static final String TAG = "DomobileAuthPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = DomobileAuthPlugin.class.getName();
        config.scope = "page";
        config.setEvents("doMobileAuth");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("doMobileAuth");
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
        if ("doMobileAuth".equals(event.getAction())) {
            JSONObject jsonObject = new JSONObject();
            String mobile = null;
            Activity activity = event.getActivity();
            try {
                if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    // A missing service yields null, which falls into the error branch below.
                    mobile = tm == null ? null : tm.getLine1Number();
                }
            } catch (SecurityException e) {
                mobile = null;
            }
            // A missing activity, a missing permission, null and empty all end here as the same
            // error.
            if (TextUtils.isEmpty(mobile)) {
                // success is text here, unlike the boolean the WeChat plugins send.
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "无法获取本机号码");
            } else {
                jsonObject.put("success", "true");
                jsonObject.put("mobile", mobile);
            }
            context.sendBridgeResult(jsonObject);
        }
        return true;
    }
}
