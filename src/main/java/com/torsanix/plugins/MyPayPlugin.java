/*
 * Opens a PayDialog for the products and price given in args[0], using the stored user's access
 * token. It relays each EventPayPlugin to the last callback as a success carrying {"status": ...}.
 * execute registers the plugin with EventBus only if it is not yet registered. Nothing in this
 * class unregisters it. The type argument is kept in a static field.
 */
package com.torsanix.plugins;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.fendator.base.bean.BeanUser;
import com.my.pay.PayDialog;
import com.my.pay.event.EventPayPlugin;

import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 支付模块 <br/>
 */
public class MyPayPlugin extends BasePlugin {

    /**
     * Static and overwritten by every execute call, so it holds the type of the most recent
     * payment across all instances.
     */
    public static String type = "";
    //回调接口
    private CallbackContext callbackContext;
    //当事对象
    private Activity activity;

    @Override
    public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        activity = cordova.getActivity();
        this.callbackContext = callbackContext;
        Log.i("MyPayPlugin",args.toString());
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A missing args[0] or key throws JSONException out of execute before any dialog is shown.
        String productCodes = args.getJSONObject(0).getString("productCodes");
        String price = args.getJSONObject(0).getString("price");
        String type = args.getJSONObject(0).getString("type");
        MyPayPlugin.type = type;
        PayDialog dialog=new PayDialog(activity,"",productCodes,price,BeanUser.get(activity).getAccessToken());
         dialog.show();
        return true;
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(EventPayPlugin event) {

        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("status",event.status);
        // Sent as success whatever the status, so JavaScript must read "status" to tell payment
        // outcomes apart.
        sendPluginSucces(activity, callbackContext,jsonObject.toString());
        Log.i("MyPayPlugin","callback......");
    }

}
