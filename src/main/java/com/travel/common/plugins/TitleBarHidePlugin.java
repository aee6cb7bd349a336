/*
 * Registers a page-scoped bridge action "hideTitlebar" and, when a page calls it, posts the whole
 * H5Event through EventTitleBarVisibility. The sibling show plugin posts through the same class,
 * so subscribers can only tell the two requests apart by reading the event's action.
 */
package com.travel.common.plugins;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.TravelActivityManager;
import com.travel.common.event.EventTitleBarVisibility;

public class TitleBarHidePlugin extends BasePlugin {
    TravelActivityManager ticketActivityManager = TravelActivityManager.getInstance();

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = TitleBarHidePlugin.class.getName();
        config.scope = "page";
        // The action name here and the one added in onPrepare must stay identical.
        config.setEvents("hideTitlebar");

        return config;
    }


    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        h5EventFilter.addAction("hideTitlebar");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        super.interceptEvent(h5Event, h5BridgeContext);
        // false leaves the event for handleEvent.
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event h5Event, H5BridgeContext h5BridgeContext) {
        super.handleEvent(h5Event, h5BridgeContext);
        // The event is posted as received, with its action "hideTitlebar" and any params, and the
        // page gets no bridge reply.
        EventTitleBarVisibility.post(h5Event);
        return  true;
    }


}
