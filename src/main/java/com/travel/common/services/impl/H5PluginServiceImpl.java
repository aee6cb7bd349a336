/*
 * Registers every H5 plugin listed in H5Configs.sList with MPNebula when addPlugins runs, passing
 * each entry's class name, bundle name, scope and event names. getService finds another service by
 * its interface name through the micro-application context and returns null for an empty name. The
 * lifecycle callbacks do nothing.
 */
package com.travel.common.services.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.travel.common.h5config.H5Configs;
import com.travel.common.services.H5PluginService;

public class H5PluginServiceImpl extends H5PluginService {
    @Override
    public void addPlugins() {
        for(H5PluginConfig item : H5Configs.sList) {
            // A null eventList registers the plugin with an empty event array instead of failing.
            MPNebula.registerH5Plugin(item.className, item.bundleName, item.scope, item.eventList == null ?
                    new String[]{} : item.eventList.toArray(new String[item.eventList.size()]));
        }
    }

    /**
     * 查找service
     * @param serviceName 服务类名
     * @return service
     */
    public ExternalService getService(String serviceName) {
        ExternalService targetService = null;
        if(TextUtils.isEmpty(serviceName)) {
            log("service name is null");
        } else {
            targetService = (ExternalService)this.getMicroApplicationContext().findServiceByInterface(serviceName);
        }
        return targetService;
    }

    private void log(String logStr) {
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }
}
