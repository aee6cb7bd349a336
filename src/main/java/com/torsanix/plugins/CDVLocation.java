/*
 * Answers the getLocation action from JavaScript with one position fix. execute checks coarse and
 * fine location permissions and either starts location directly or requests them, and
 * onRequestPermissionResult resumes the start once all are granted. startLocation registers a GPS
 * listener and arms a 10-second timeout. Whichever comes first, a fix through onSuccessLocation or
 * the timeout, goes through preSendLocation. On timeout it falls back to
 * MyLocation.getBestLocation. The callbackContext and activity fields are overwritten by every
 * execute call, so the result goes to the latest caller.
 */
package com.torsanix.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;

import com.fendator.base.utils.MyLocation;
import com.torsanix.App;
import com.torsanix.util.CordovaContest;
import com.torsanix.util.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class CDVLocation extends BasePlugin implements MyLocation.ILocationListener {
    String TAG = "CDVLocation";
    private CallbackContext callbackContext;
    private Activity activity;
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private CordovaContest cordovaContest;
    /**
     * 0 means the current request is still waiting; 1 means its result was sent, so a late fix or
     * timeout is dropped.
     */
    private int status = 0;
    private Handler handler = new Handler();
    private Runnable runnable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        activity = cordova.getActivity();
        boolean ret = false;
        // Any other action leaves ret false, so Cordova treats it as not handled.
        if (PluginUntil.getList().contains(action)) {
            if (action.equals(PluginUntil.getLocation)) {
                if (hasPermisssion()) {
                    startLocation();
                } else {
                    // The answer arrives in onRequestPermissionResult, which starts location only
                    // if nothing was denied.
                    requestPermissions(0);
                }
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        if (callbackContext != null) {
            // One denied entry is enough to fail: coarse granted but fine denied sends
            // ILLEGAL_ACCESS_EXCEPTION and never starts location.
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_DENIED) {
                    LOG.d(TAG, "Permission Denied!");
                    PluginResult result = new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION);
                    callbackContext.sendPluginResult(result);
                    return;
                }
            }
            startLocation();
        }
    }



    private void startLocation() {
        status = 0;
        // Clears any listener left by an earlier request before a new one is added.
        MyLocation.unRegisterListener(App.get());
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    preSendLocation(null);
                }
            };
        } else {
            // Removing the pending timeout restarts the full 10-second window for a repeated
            // request instead of letting the old one fire early.
            handler.removeCallbacks(runnable);
        }
        //10秒超时
        handler.postDelayed(runnable,10*1000);
        MyLocation.addLocationListener(App.get(), LocationManager.GPS_PROVIDER,this);
    }

    @Override
    public void onSuccessLocation(Location location) {
        preSendLocation(location);
    }

    private void preSendLocation(Location location) {
        // The flag makes the first caller win; the second of fix and timeout finds status 1 and
        // does nothing.
        if(status == 0){
            status = 1;
            MyLocation.unRegisterListener(App.get());
            handler.removeCallbacks(runnable);
            if(location == null){
                // A null location means the timeout fired, so the best last-known location chosen
                // by the Criteria below is used instead.
                sendLocation(getBestLocation());
            } else {
                sendLocation(location);
            }
        }

    }

    private Location getBestLocation() {
        Criteria cri = new Criteria();
        cri.setPowerRequirement(Criteria.POWER_LOW);
        cri.setAltitudeRequired(true);
        cri.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        return MyLocation.getBestLocation(activity,cri);
    }

    private void sendLocation(Location location) {
        if (location != null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("latitude", location.getLatitude());
            resultMap.put("longitude", location.getLongitude());
            resultMap.put("altitude", location.getAltitude());
            resultMap.put("accuracy", location.getAccuracy());
            resultMap.put("heading", null);
            resultMap.put("velocity", null);
            // Vertical accuracy exists only from API 26 and only when the fix carries it;
            // otherwise the key maps to null.
            resultMap.put("altitudeAccuracy", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : null);
            resultMap.put("timestamp", location.getTime());
            // HashMap.toString yields text like {latitude=1.0, longitude=2.0, ...} in unspecified
            // key order, not JSON.
            sendPluginSucces(activity,callbackContext,resultMap.toString());
        } else {
            // Reached when the timeout fallback also finds no location; the message asks the user
            // to check that location is enabled.
            sendPluginError(activity,callbackContext,"获取位置失败,请检查是否开启定位");
        }
    }

    @Override
    public boolean hasPermisssion() {
        for(String p : permissions)
        {
            // Stops at the first missing permission, so both must be held to return true.
            if(!PermissionHelper.hasPermission(this, p))
            {
                return false;
            }
        }
        return true;
    }

    /*
     * Requests the location permissions held by this plugin.
     *
     * @param requestCode The code to get request action with
     */
    @Override
    public void requestPermissions(int requestCode){
        PermissionHelper.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void onDestroy() {
        // Stops the listener and any pending timeout so neither reports after the plugin is gone.
        MyLocation.unRegisterListener(App.get());
        if (runnable != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
