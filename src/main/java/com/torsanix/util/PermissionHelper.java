package com.torsanix.util;

import org.apache.cordova.CordovaPlugin;

/**
 * Runtime permissions for a Cordova plug-in, asked of its host (the API of Cordova's own helper);
 * the answer comes back to the plug-in's onRequestPermissionResult.
 */
public class PermissionHelper {

    public static void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        plugin.cordova.requestPermissions(plugin, requestCode, permissions);
    }

    public static boolean hasPermission(CordovaPlugin plugin, String permission) {
        return plugin.cordova.hasPermission(permission);
    }
}
