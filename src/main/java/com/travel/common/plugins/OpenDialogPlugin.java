/*
 * Shows a native dialog for an H5 page's "dialog" action and reports which button was tapped.
 * handleEvent reads the title, message, button labels, dialogType and an optional "btns" array
 * from the params. dialogType "0" shows a WarningDialog and "1" shows a WarmDialog. If "btns" has
 * entries, either type shows a VerticalWarmDialog instead, with the type passed as a byte. Any
 * other dialogType is rejected with INVALID_PARAM. Each show method registers a listener that
 * sends {"ok": confirm} or {"index": n} through the bridge context when the user taps a button.
 */
package com.travel.common.plugins;

import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.adapter.VerticalBtnAdapter;
import com.travel.common.view.VerticalWarmDialog;
import com.travel.common.view.WarmDialog;
import com.travel.common.view.WarningDialog;

import java.util.HashMap;
import java.util.Map;

public class OpenDialogPlugin extends H5SimplePlugin {

    private static final String TAG= "OpenDialogPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common"; //会在H5註冊時用到（必填）
        // log is static so it can be called from the static config().
        log("OpenCamera.class.getName():"+ OpenDialogPlugin.class.getName());
        config.className = OpenDialogPlugin.class.getName();
        config.scope = "page"; //設定這個Plugin的作用範圍（可忽略）
        config.setEvents("dialog"); //只有被包含在裡面的handleEvent(..)才能接收到h5所發出的呼叫
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("dialog");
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
        log("test plugin event:"+event.getAction());
        // The params are logged with toString, which assumes the event carries a parameter object.
        log(" event.getParam():"+event.getParam().toString());
        if (event.getAction().equals("dialog")) {
            JSONObject jsonObject=event.getParam();
            String title=jsonObject.getString("title");
            String message=jsonObject.getString("message");
            String okButton=jsonObject.getString("okButton");
            String cancelButton=jsonObject.getString("cancelButton");
            String dialogType=jsonObject.getString("dialogType");
            JSONArray jsonArray=jsonObject.getJSONArray("btns");
            // dialogType is compared as a string, so only the exact values "0" and "1" select a
            // dialog.
            if("0".equals(dialogType)){
               // A missing or empty "btns" array falls back to a single dialog with an ok button
               // and a cancel button.
               if(jsonArray==null||jsonArray.size()==0){
                   showWarningDialog(event, context, title, message, cancelButton, okButton);
               }else{
                   showVerticalWarmDialog(event, context, title, message, cancelButton, jsonArray, (byte)0);
               }
            }else if("1".equals(dialogType)){
                if(jsonArray==null||jsonArray.size()==0){
                    showWarmDialog(event, context, title, message, cancelButton, okButton);
                }else{
                    showVerticalWarmDialog(event, context, title, message, cancelButton, jsonArray, (byte)1);
                }
            }else{
                context.sendError(H5Event.Error.INVALID_PARAM.ordinal(), "参数错误");
            }
            }
        return true;
    }

    void showWarningDialog(final H5Event event, final H5BridgeContext context, String title, String message, String cancelButton, String okButton){
        WarningDialog wd = new WarningDialog(event.getActivity());
        wd.setOnCloseListener(new WarningDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog is dismissed here only on confirm. A reply is sent for either choice.
                if (confirm) {
                    dialog.dismiss();
                }
                JSONObject jsonResult = new JSONObject();
                // The page receives {"ok": true} or {"ok": false} depending on which button closed
                // the dialog.
                jsonResult.put("ok", confirm);
                context.sendBridgeResult(jsonResult);
                Map<String, String> params1= new HashMap<>();
                params1.put("data", "ok");
                params1.put("callBack", jsonResult.toJSONString());
            }
        });
        wd.setTitle(title);
        wd.setContent(message);
        // Empty or null labels leave that button unset, so the page can hide either button by
        // omitting its label.
        if(!TextUtils.isEmpty(okButton)){
            wd.setMiddleButton(okButton);
        }
        if(!TextUtils.isEmpty(cancelButton)){
            wd.setNegativeButton(cancelButton);
        }
        wd.show();
    }

    void showWarmDialog(final H5Event event, final H5BridgeContext context, String title, String message, String cancelButton, String okButton){
        WarmDialog wd = new WarmDialog(event.getActivity());
        wd.setOnCloseListener(new WarmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Same as in the WarningDialog path: only confirm dismisses the dialog here, and
                // both choices reply.
                if (confirm) {
                    dialog.dismiss();
                }
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("ok", confirm);
                context.sendBridgeResult(jsonResult);
                Map<String, String> params1= new HashMap<>();
                params1.put("data", "ok");
                params1.put("callBack", jsonResult.toJSONString());
            }
        });
        wd.setTitle(title);
        wd.setContent(message);
        if(!TextUtils.isEmpty(okButton)){
            wd.setMiddleButton(okButton);
        }
        if(!TextUtils.isEmpty(cancelButton)){
            wd.setNegativeButton(cancelButton);
        }
        wd.show();
    }
    void showVerticalWarmDialog(final H5Event event, final H5BridgeContext context, String title, String message, String cancelButton, JSONArray jsonArray, byte dialogType){
        // This repeats the caller's check, so a direct call with no buttons shows nothing and
        // sends no reply.
        if (jsonArray != null && jsonArray.size() > 0) {
            VerticalWarmDialog wd = new VerticalWarmDialog(event.getActivity());
            // The byte 0 or 1 from handleEvent tells the vertical dialog which of the two styles
            // to use.
            wd.setDialogType(dialogType);
            wd.setOnCloseListener(new VerticalWarmDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    // A value of -1 dismisses the dialog. Other values still send {"index": which}
                    // but leave the dialog open.
                    if (which==-1) {
                        dialog.dismiss();
                    }
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("index", which);
                    context.sendBridgeResult(jsonResult);
                    Map<String, String> params1= new HashMap<>();
                    params1.put("data", "index");
                    params1.put("callBack", jsonResult.toJSONString());
                }
            });
            // The cancelButton label goes to the next button, and its taps arrive through the
            // listener above.
            wd.setNextButton(cancelButton);
            wd.setTitle(title);
            wd.setContent(message);
            // setData is called after show and returns the adapter. The adapter's listener reports
            // taps on the buttons in the list.
            wd.show();
            VerticalBtnAdapter vs=wd.setData(jsonArray);
            vs.setOnCloseListener(new VerticalBtnAdapter.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int position) {
                    // A tap on a list button always dismisses the dialog and then sends that
                    // button's position as "index".
                    dialog.dismiss();
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("index", position);
                    context.sendBridgeResult(jsonResult);
                    Map<String, String> params1= new HashMap<>();
                    params1.put("data", "index");
                    params1.put("callBack", jsonResult.toJSONString());
                }
            });
        }

    }
    static void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG,msg);
    }

}
