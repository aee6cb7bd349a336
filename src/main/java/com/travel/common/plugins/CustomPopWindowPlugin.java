/*
 * Forwards the customPopWindow bridge call unchanged to EventPopWindow.post and sends no reply
 * itself. It registers that one action, logs through BasePlugin in interceptEvent and handleEvent,
 * and marks the event handled. onInitialize and onRelease are empty overrides, so the base
 * initialise log is skipped.
 */
package com.travel.common.plugins;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.TravelActivityManager;
import com.travel.common.event.EventPopWindow;

public class CustomPopWindowPlugin extends BasePlugin {


    /**
     * Declares a field with the same name as BasePlugin's, which hides it; code in this class uses
     * this one, holding whatever getInstance() returns.
     */
    TravelActivityManager ticketActivityManager = TravelActivityManager.getInstance();

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = CustomPopWindowPlugin.class.getName();
        config.scope = "page";
        config.setEvents("customPopWindow");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("customPopWindow");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        super.interceptEvent(event, context);
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        super.handleEvent(event, context);
        // The whole H5Event is posted, so the receiver gets the action, parameters and target; no
        // bridge result is sent here.
        EventPopWindow.post(event);
        // Returns true regardless of what the posted event leads to.
        return true;
    }
}
