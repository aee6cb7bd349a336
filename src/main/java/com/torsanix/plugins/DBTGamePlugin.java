/*
 * Bridges two JavaScript actions, openWebPage and openApp, to the DBTGameSDK singleton. execute
 * logs the action and every argument, then dispatches by name. An unknown action sends "Invalid
 * action" and returns false. Any exception is sent as an error with its message, and execute
 * returns false. Each handler reads an object from args[0], checks that its keys are present, and
 * calls the SDK. It answers "success" in that case and "params error" in every other case.
 * onDestroy detaches the Cordova web view from its parent view before the normal teardown.
 */
package com.torsanix.plugins;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tallara.traingames.sdk.DBTGameSDK;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTGamePlugin extends CordovaPlugin {
    private static final String TAG = "MyPlugin";

    /**
     * Set in initialize; onDestroy reads it, so initialize must have run before the plugin is
     * destroyed.
     */
    private CordovaWebView mWebView;
    private Activity mActivity;
    private CallbackContext mCallbackContext;

    public DBTGamePlugin() {
    }


    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.mActivity = cordova.getActivity();
        this.mWebView = webView;
    }

    public static final String ACTION_ADD_ANDROID_ENTRY_OPENWEBPAGE = "openWebPage";
    public static final String ACTION_ADD_ANDROID_ENTRY_OPENAPP = "openApp";




    /**
     * Executes the request and returns PluginResult.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stays true when a handler answers "params error", because the handlers report their own
        // failures through the callback.
        boolean result = true;

        try {
            Log.d(TAG, "execute action...." + action);

            for (int i = 0; i < args.length(); i++) {
                // A failure while logging an argument is caught below and turns the whole call
                // into an error.
                Log.d(TAG, String.format("args[%d] = %s", i, args.getString(i)));
            }

            if (ACTION_ADD_ANDROID_ENTRY_OPENWEBPAGE.equals(action)) {
                openWebPage(args, callbackContext);
                Log.d(TAG, "addAnroidEntry ....");

            } else if (ACTION_ADD_ANDROID_ENTRY_OPENAPP.equals(action)) {
                Log.d(TAG, "openApp ....");
                openApp(args, callbackContext);



            } else {
                callbackContext.error("Invalid action");
                result = false;
            }
        } catch (Exception e) {
            // Any exception from logging or dispatch ends here, so JavaScript gets the message and
            // execute returns false.
            System.err.println("Exception: " + e.getMessage());
            callbackContext.error(e.getMessage());
            result = false;
        }

        return result;

    }

    /**
     * Expects args[0] as an object with the keys "pkg", "dpUrl" and "url".
     */

    private void openApp(JSONArray args, CallbackContext callbackContext) {


        try {
            if (args.length() > 0) {
                JSONObject paramJsonObj = args.getJSONObject(0);
                // All three keys must be present; if any is missing, control falls through to
                // "params error".
                if (paramJsonObj.has("pkg") && paramJsonObj.has("dpUrl") && paramJsonObj.has("url")) {
                    String pkg = paramJsonObj.getString("pkg");
                    String dpUrl = paramJsonObj.getString("dpUrl");
                    String url =paramJsonObj.getString("url");
                    DBTGameSDK.getInstance().openApp(pkg,dpUrl,url);
                    callbackContext.success("success");
                    // Returning here skips the error below, so each call sends exactly one result.
                    return;
                }
            }
        } catch (Exception e) {
            // For example, a non-object args[0] throws in getJSONObject and is answered with
            // "params error".
            e.printStackTrace();
        }
        callbackContext.error("params error");

    }


    /**
     * Expects args[0] as an object with the keys "openUrl" (string) and "openType" (int).
     * */
    private void openWebPage(JSONArray args, CallbackContext callbackContext) {
        try {
            if (args.length() > 0) {
                JSONObject paramJsonObj = args.getJSONObject(0);
                if (paramJsonObj.has("openUrl") && paramJsonObj.has("openType")) {
                    String openUrl = paramJsonObj.getString("openUrl");
                    // org.json also accepts a numeric string such as "2" here; a non-numeric value
                    // throws and ends as "params error".
                    int openType = paramJsonObj.getInt("openType");
                    DBTGameSDK.getInstance().openWebPage(openUrl,openType);
                    callbackContext.success("success");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackContext.error("params error");
    }



    @Override
    public void onDestroy() {

        /**
         * remove webview from activity
         */
        View view = mWebView.getView();
        // The view is removed, and the field cleared, only when its parent is a ViewGroup.
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
            mWebView = null;
        }
        super.onDestroy();
    }


}
