package com.torsanix.plugins;

import android.app.Activity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the app's Cordova plug-ins. An action a plug-in passes on is unknown (false: Cordova's
 * "Invalid action"); answers go through {@link #sendPluginSucces} or {@link #sendPluginError}, on the UI thread.
 */
public class BasePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void sendPluginSucces(Activity activity, final CallbackContext callbackContext, final String message) {
        send(activity, callbackContext, new PluginResult(PluginResult.Status.OK, message));
    }

    public void sendPluginError(Activity activity, final CallbackContext callbackContext, final String message) {
        send(activity, callbackContext, new PluginResult(PluginResult.Status.ERROR, message));
    }

    private void send(Activity activity, final CallbackContext callbackContext, final PluginResult result) {
        if (callbackContext == null) return;
        if (activity == null) {
            callbackContext.sendPluginResult(result);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callbackContext.sendPluginResult(result);
            }
        });
    }
}
