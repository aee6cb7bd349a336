/*
 * Common parent for the app's bridge plugins that logs each lifecycle and event callback under the
 * subclass's simple name. It never intercepts events and reports every event as handled.
 * Subclasses override handleEvent to do the real work and may call super for the log lines.
 */
package com.travel.common.plugins;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.travel.TravelActivityManager;
import com.travel.common.utils.MyLog;

public abstract class BasePlugin extends H5SimplePlugin {
    private static final String TAG = "BasePlugin";

    /**
     * TravelActivityManager instance fetched once per plugin instance, at construction.
     */
    TravelActivityManager ticketActivityManager = TravelActivityManager.getInstance();

    @Override
    public void onInitialize(H5CoreNode coreNode) {

        MyLog.i(getClass().getSimpleName(), "onInitialize.........");
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        MyLog.i(getClass().getSimpleName(), "onPrepare.........");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        MyLog.i(getClass().getSimpleName(), "interceptEvent.........");
        // 不拦截事件
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        MyLog.i(getClass().getSimpleName(), "handleEvent.........");
        MyLog.i(getClass().getSimpleName(), "action:"+event.getAction());
        // getParam() is dereferenced here, so a subclass calling super.handleEvent needs an event
        // with a non-null parameter object.
        MyLog.i(getClass().getSimpleName(), "param:"+event.getParam().toString());
        // 事件已处理
        return true;
    }
}
