/*
 * Shows a native button sheet when a page raises the page-scoped H5 event "customActionSheet".
 * config and onPrepare register the action with the container. interceptEvent and handleEvent both
 * store the latest event and bridge context in fields. handleEvent reads title, cancelButton and
 * the btns array from the params and passes them, with the current activity and the bridge
 * context, to ButtonActionSheet.showSheet. The sheet reports choices through onClick, which does
 * nothing here.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.view.ButtonActionSheet;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceButtonActionPlugin extends H5SimplePlugin implements ButtonActionSheet.OnActionSheetSelected {

    H5Event h5Event;
    H5BridgeContext h5BridgeContext;
    String string = null;

    private static final String TAG = "DeviceButtonActionPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "android-phone-mobilesdk-rpc"; //插件所属bundle
        log("DeviceButtonActionPlugin.class.getName():" + DeviceButtonActionPlugin.class.getName());
        pluginConfig.className = DeviceButtonActionPlugin.class.getName(); //插件类名
        pluginConfig.scope = "page";
        pluginConfig.setEvents("customActionSheet"); //插件监听的事件
        return pluginConfig;
    }

    @Override
    public void onInitialize(H5CoreNode node) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("customActionSheet");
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
        // Returning false leaves the event to handleEvent, and each call overwrites the stored
        // event and context.
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        super.handleEvent(event, context);

        this.h5BridgeContext = context;
        h5Event = event;

        if ("customActionSheet".equals(event.getAction())) {
            String title = event.getParam().getString("title");
            String cancel = event.getParam().getString("cancelButton");
            // btns must be sent as a JSON array. If it is missing, fastjson returns null and the
            // toArray call below throws.
            JSONArray btns = event.getParam().getJSONArray("btns");

            // Elements are passed as they are, so ["Call","Copy"] gives a two-entry array in that
            // order.
            Object[] namelist = btns.toArray();

            ButtonActionSheet.showSheet(event.getActivity(), this,
                    null, namelist, title, cancel, h5BridgeContext);

            return true;
        }
        // Any other action is also reported as handled, though no sheet is shown for it.
        return true;
    }

    @Override
    public void onClick(int which) {

    }

    /**
     * Parses json as JSON and returns the value under key. Returns null when the text
     * is not valid JSON or the key is absent, because the JSONException is caught.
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
