/*
 * Lets an H5 page get an image from the camera or the photo album through the "openCamera" action.
 * handleEvent stores the event, its bridge context and its activity in fields. It registers static
 * result callbacks on ToCameraActivity and ToPhotoActivity, then requests the camera and storage
 * permissions through RxPermissions. When they are granted, it shows an ActionSheet with this
 * plugin as the listener. onClick starts the chosen activity with the compression options from the
 * event params. The image comes back later through the callbacks from setListener, which reply on
 * the stored h5BridgeContext. Because these fields are overwritten by each new event, a late
 * result is sent to the most recent context.
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.travel.common.activity.ToCameraActivity;
import com.travel.common.activity.ToPhotoActivity;
import com.travel.common.view.ActionSheet;

public class OpenCamera extends BasePlugin implements ActionSheet.OnActionSheetSelected {

    private static final String TAG= "OpenCamera";
    /**
     * These are kept in fields because the reply is sent later from onClick or the activity
     * callbacks, after handleEvent has returned.
     */
    H5BridgeContext h5BridgeContext;
    H5Event h5Event;
    private Activity activity;
    private Context contexts;
    private boolean isCompress;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common"; //会在H5註冊時用到（必填）
        config.className = OpenCamera.class.getName(); //在後端開發時會用於這個範例的包名與類名（必填）
        config.scope = "page"; //設定這個Plugin的作用範圍（可忽略）
        config.setEvents("openCamera"); //只有被包含在裡面的handleEvent(..)才能接收到h5所發出的呼叫
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("openCamera");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        super.interceptEvent(event,context);
        h5BridgeContext = context;
        h5Event = event;

        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        super.handleEvent(event,context);
        h5BridgeContext = context;
        h5Event = event;
        // The same activity is held twice. contexts is used to build intents and show the sheet,
        // and activity is used for the FragmentActivity cast.
        contexts = event.getActivity();
        activity = event.getActivity();
        if ("openCamera".equals(event.getAction())) {

            try {
                // The callbacks are registered before the permission request, so they are in place
                // before either activity can be started from the sheet.
                setListener();
                // The cast requires the hosting activity to be a FragmentActivity. Any other type
                // throws, and the catch below reports that as an error reply.
                RxPermissions rxPermissions=new RxPermissions((FragmentActivity) activity);
                rxPermissions.request( Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // For multiple permissions, RxPermissions emits true only when every
                            // requested permission is granted.
                            if (granted) {
                                ActionSheet.showSheet(contexts, OpenCamera.this,null);
                            } else {
                                JSONObject result = new JSONObject();
                                result.put("errorMessage", "未授予权限");
                                // The error code is the string "9" here, and the flag is the
                                // string "false".
                                result.put("error", "9");
                                result.put("success", "false");
                                context.sendBridgeResult(result);
                            }
                        });
            } catch (Exception e) {
                JSONObject result=new JSONObject();
                result.put("data", null);
                result.put("errorMessage", e.getMessage());
                result.put("error", "9");
                context.sendBridgeResult(result);
            }
        }
        // It returns true right away, whatever happens. The real reply arrives asynchronously from
        // the permission result, the sheet or the callbacks.
        return true;
    }


    /**
     * 设置 监听 回调
     */
    private void setListener() {
        ToCameraActivity.setIPhotoCallback(urlStr -> {
            try {
                // The activity passes the literal "ERR" to signal failure. Any other string is
                // returned to the page as "takeImage" with success "true".
                if ("ERR".equals(urlStr)) {
                    JSONObject result = new JSONObject();
                    result.put("errorMessage", "调用错误");
                    result.put("error", "9");
                    result.put("success", "false");
                    h5BridgeContext.sendBridgeResult(result);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("takeImage", urlStr);
                    jsonObject.put("success", "true");
                    h5BridgeContext.sendBridgeResult(jsonObject);
                }
            } catch (Exception e) {
                JSONObject result=new JSONObject();
                result.put("errorMessage", e.getMessage());
                result.put("error", "9");
                result.put("success", "false");
                h5BridgeContext.sendBridgeResult(result);
            }
        });
        // The gallery path replies in the same way as the camera callback above, so the page
        // cannot tell which source produced the image.
        ToPhotoActivity.setIPhotoCallback(urlStr -> {
            try {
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

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            // camera
            case ActionSheet.TAKE_PHOTO:
                try{
                    Intent intent = new Intent();
                    intent.setClass(contexts, ToCameraActivity.class);
                    // fastjson's getBooleanValue gives false and getIntValue gives 0 when a key is
                    // missing, so compression options are optional.
                    isCompress = h5Event.getParam().getBooleanValue("isCompress");
                    int compressToSize = h5Event.getParam().getIntValue("compressToSize");
                    intent.putExtra("isCompress", isCompress);
                    intent.putExtra("compressToSize", compressToSize);
                    // The activity is started from the event's activity, while the intent was
                    // built with the stored contexts. Both come from the same event.
                    h5Event.getActivity().startActivity(intent);
                }catch(Exception e){
                    JSONObject result=new JSONObject();
                    result.put("data", null);
                    result.put("errorMessage", e.getMessage());
                    result.put("error", "9");
                    h5BridgeContext.sendBridgeResult(result);
                }
                break;
            // photo album
            case ActionSheet.PICK_PHOTO:
                try{
                    JSONObject jsonObject = new JSONObject();
                    Intent intent = new Intent();
                    intent.setClass(contexts, ToPhotoActivity.class);
                    isCompress = h5Event.getParam().getBooleanValue("isCompress");
                    int compressToSize = h5Event.getParam().getIntValue("compressToSize");
                    intent.putExtra("compressToSize", compressToSize);
                    intent.putExtra("isCompress", isCompress);
                    h5Event.getActivity().startActivity(intent);
                }catch(Exception e){
                    JSONObject result=new JSONObject();
                    result.put("data", null);
                    result.put("errorMessage", e.getMessage());
                    result.put("error", "9");
                    h5BridgeContext.sendBridgeResult(result);
                }
                break;
            // Any other button value sends no bridge result, so the page gets no reply for that
            // choice.
            default:
                break;
        }
    }
}
