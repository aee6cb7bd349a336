/*
 * Accepts every action and reports it handled without doing anything.
 */
package com.torsanix.plugins;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class SXInterfaceOperationPlugin extends BasePlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {


        return true;
    }
}
