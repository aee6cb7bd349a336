// Stands in for Apache Cordova's org.apache.cordova.CordovaInterfaceImpl (the Cordova Android
// framework is not on Maven Central): the host activity's side for plug-ins: their thread pool,
// activity results and permission requests routed back to the plug-in that asked.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaInterfaceImpl implements CordovaInterface {
    protected final Activity activity;
    protected final ExecutorService threadPool = Executors.newCachedThreadPool();
    protected CordovaPlugin activityResultCallback;
    private CordovaPlugin permissionPlugin;
    private int permissionRequestCode;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // A pending plug-in is replaced without the RESULT_CANCELED call Cordova makes to it
        // first.
        activityResultCallback = command;
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        activityResultCallback = null;
        if (callback == null) return false;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        // One slot only: a second request before the answer replaces the first plug-in, which then
        // never hears back; Cordova keeps one entry per request.
        permissionPlugin = plugin;
        permissionRequestCode = requestCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        if (permissionPlugin != null && requestCode == permissionRequestCode) {
            CordovaPlugin plugin = permissionPlugin;
            permissionPlugin = null;
            plugin.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
