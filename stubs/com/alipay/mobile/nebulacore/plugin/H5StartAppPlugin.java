// Stand-in for mPaaS Nebula's own JS API startApp (AlipayJSBridge.call('startApp', {appId, param})): starts the
// micro-app appId through MicroApplicationContext.startApp with the page's param as the bundle (string values).
package com.alipay.mobile.nebulacore.plugin;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

public class H5StartAppPlugin extends H5SimplePlugin {

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("startApp");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String appId = event.getParam().getString("appId");
        JSONObject param = event.getParam().getJSONObject("param");
        Bundle bundle = new Bundle();
        if (param != null) {
            for (String key : param.keySet()) bundle.putString(key, param.getString(key));
        }
        MicroApplicationContext apps = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        apps.startApp(null, appId, bundle);
        if (apps.findAppById(appId) == null) {
            return context.sendError(H5Event.Error.INVALID_PARAM.ordinal(), "no micro-app " + appId);
        }
        JSONObject result = new JSONObject();
        result.put("success", true);
        return context.sendBridgeResult(result);
    }
}
