// Stands in for Apache Cordova's org.apache.cordova.PluginManager (the Cordova Android framework is
// not on Maven Central): creates the plug-in config.xml names for a service on its first call (or at
// start when "onload"), runs its execute, and answers the page when the call fails.
package org.apache.cordova;

import java.util.Collection;
import java.util.LinkedHashMap;

public class PluginManager {
    private static final String TAG = "PluginManager";
    private final LinkedHashMap<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, PluginEntry> entryMap = new LinkedHashMap<>();
    private final CordovaInterface ctx;
    private final CordovaWebView app;

    public PluginManager(CordovaWebView cordovaWebView, CordovaInterface cordova, Collection<PluginEntry> pluginEntries) {
        this.ctx = cordova;
        this.app = cordovaWebView;
        for (PluginEntry entry : pluginEntries) {
            entryMap.put(entry.service, entry);
        }
        // Onload plug-ins are created inside the constructor, not in a later init as in Cordova,
        // so one whose initialize asks webView.getPluginManager() gets null, since
        // CordovaWebViewImpl assigns that field only after this returns.
        for (PluginEntry entry : pluginEntries) {
            if (entry.onload) getPlugin(entry.service);
        }
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin ret = pluginMap.get(service);
        if (ret == null) {
            PluginEntry pe = entryMap.get(service);
            if (pe == null) return null;
            try {
                ret = (CordovaPlugin) Class.forName(pe.pluginClass).newInstance();
            } catch (Throwable e) {
                LOG.e(TAG, "Error adding plugin " + pe.pluginClass + ".", e);
                return null;
            }
            ret.privateInitialize(service, ctx, app);
            pluginMap.put(service, ret);
        }
        return ret;
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            LOG.d(TAG, "exec() call to unknown plugin: " + service);
            app.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION), callbackId);
            return;
        }
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (org.json.JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            LOG.e(TAG, "Uncaught exception from plugin", e);
            callbackContext.error(e.getMessage());
        }
    }

    public void onRequestPermissionResult(CordovaPlugin plugin, int requestCode, String[] permissions, int[] grantResults) throws org.json.JSONException {
        plugin.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onDestroy();
        }
    }
}
