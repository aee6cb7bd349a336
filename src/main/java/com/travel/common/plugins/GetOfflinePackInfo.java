/*
 * Registers a page-scoped H5 bridge action that reports the offline apps recorded as installed in
 * the container's app database. config() and onPrepare both use TAG as the action name, so pages
 * must call exactly that name. handleEvent finds the app center service through the launcher's
 * micro-application context, reads the installed-app map and sends it back as one bridge result.
 * Any exception along that lookup chain becomes a failure result with error code "9" instead of
 * escaping the handler.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.nebula.appcenter.H5AppDBService;
import com.alipay.mobile.nebula.config.H5PluginConfig;

import java.util.Map;

public class GetOfflinePackInfo extends BasePlugin {
    private static final String TAG = "getOfflinePackInfo";
    /**
     * Supplies the registration record; the event name comes from TAG, so renaming TAG also
     * renames the action that pages must invoke.
     */
    public static H5PluginConfig config(){

        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = GetOfflinePackInfo.class.getName();
        config.scope = "page";
        config.setEvents(TAG);
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // The filter action must match the event set in config(), or the container never routes
        // the call to handleEvent.
        filter.addAction(TAG);
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {

        // Returning false lets the event continue on to handleEvent.
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Only the registered action gets a reply; any other action falls through to the final
        // return without sending a result.
        if(TAG.equals(event.getAction())){
            JSONObject jsonObject = new JSONObject();
            try {
                // A null service from findServiceByInterface would throw NullPointerException on
                // the next line, which the catch below turns into the error result.
                H5AppCenterService h5AppCenterService = (H5AppCenterService) LauncherApplicationAgent.getInstance().
                        getMicroApplicationContext().findServiceByInterface(H5AppCenterService.class.getName());
                H5AppDBService h5AppDBService = h5AppCenterService.getAppDBService();
                Map<String, String> installedApp = h5AppDBService.getInstalledApp();
                jsonObject.put("success","true");
                // The map is put into the JSON as returned, so the page sees the database's keys
                // and values unchanged.
                jsonObject.put("installed",installedApp);
            }catch (Exception e){
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                jsonObject.put("errorMessage", "Api调用错误");

            }
            context.sendBridgeResult(jsonObject);
        }


        // Returns true in every case, including unmatched actions that send no result.
        return true;
    }
    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

}
