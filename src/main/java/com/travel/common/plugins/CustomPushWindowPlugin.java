/*
 * Forwards the page-scoped H5 event "customPushWindow" to the app's own activity launching. The
 * container learns of the event from config, and onPrepare adds the same action to the filter so
 * that the event reaches this plugin. handleEvent passes the whole event to
 * EventStartH5Activity.post. The lifecycle hooks are empty, and interceptEvent only calls the base
 * class before returning false.
 */
package com.travel.common.plugins;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.TravelActivityManager;
import com.travel.common.event.EventStartH5Activity;

public class CustomPushWindowPlugin extends BasePlugin {
    TravelActivityManager ticketActivityManager;

    public CustomPushWindowPlugin(){
        ticketActivityManager = TravelActivityManager.getInstance();
    }

    public static H5PluginConfig config() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "com-travel-common";
        pluginConfig.className = CustomPushWindowPlugin.class.getName();
        pluginConfig.scope = "page";
        pluginConfig.setEvents("customPushWindow");
        return pluginConfig;
    }

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        h5EventFilter.addAction("customPushWindow");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        super.interceptEvent(event,h5BridgeContext);
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        super.handleEvent(event,h5BridgeContext);
        EventStartH5Activity.post(event);
        // Returning true marks the event as handled by this plugin.
        return true;
    }
}
