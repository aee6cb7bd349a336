/*
 * Answers the page-scoped H5 event "getDeviceMapAppList" by opening a native sheet of map apps.
 * handleEvent takes the package list from MyMapAPP.PackNameMap and pulls address, lat and lng out
 * of the event params. It then gives them, with the current activity, to MapActionSheet.showSheet.
 * Both event callbacks save the latest event and bridge context in fields, and the sheet's onClick
 * callback does nothing.
 */
package com.travel.common.plugins;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.untils.MyMapAPP;
import com.travel.common.view.MapActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMapPlugin extends H5SimplePlugin implements MapActionSheet.OnActionSheetSelected {

    H5Event h5Event;
    H5BridgeContext h5BridgeContext;
    String string = null;

    private static final String TAG = "DeviceMapPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "android-phone-mobilesdk-rpc"; //插件所属bundle
        log("getDeviceMapAppList.class.getName():" + DeviceMapPlugin.class.getName());
        pluginConfig.className = DeviceMapPlugin.class.getName(); //插件类名
        pluginConfig.scope = "page";
        pluginConfig.setEvents("getDeviceMapAppList"); //插件监听的事件
        return pluginConfig;
    }

    @Override
    public void onInitialize(H5CoreNode node) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("getDeviceMapAppList");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        super.interceptEvent(event, context);
        this.h5BridgeContext = context;
        h5Event = event;
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        super.handleEvent(event, context);

        this.h5BridgeContext = context;
        h5Event = event;

        if ("getDeviceMapAppList".equals(event.getAction())) {

            // At run time this must be an ArrayList, because the cast below throws
            // ClassCastException for any other List type.
            List<String> mStringList = MyMapAPP.PackNameMap();

            // The fastjson params are turned back into text and reparsed by org.json once per key,
            // three parses in all. A missing key gives null for that value instead of an error,
            // because getJsonmethod catches the exception.
            String address = getJsonmethod(event.getParam().toString(), "address");
            String lat = getJsonmethod(event.getParam().toString(), "lat");
            String lng = getJsonmethod(event.getParam().toString(), "lng");

            ArrayList<String> mylist = (ArrayList<String>) mStringList;
            MapActionSheet.showSheet(event.getActivity(), this,
                    null, mylist,
                    address, lat, lng);

        }


        // Returned for every action, so the event counts as handled even when the action does not
        // match.
        return true;
    }

    @Override
    public void onClick(int which) {

    }

    /**
     * Returns the value under key, or null when the text is not valid JSON or the key
     * is absent.
     */
    public String getJsonmethod(String json, String key) {
        String string = null;
        try {
            JSONObject params = new JSONObject(json);

            string = params.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    static void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
