/*
 * Opens a WeChat mini program from an H5 page. handleEvent reads appid, miniProgramUserName and
 * path from the event params, creates an IWXAPI bound to that appid, and sends a launch request
 * for the release build of the mini program. No bridge result is sent for this action, so the page
 * receives neither a success nor a failure reply from this plugin.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.os.Handler;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.utils.MyLog;

public class LaunchMiniPlugin extends BasePlugin {
    private static final String TAG = "DoAliPayPlugin";
    private Activity activity;
    /**
     * Overwritten with the latest call's bridge context on each handleEvent.
     */
    H5BridgeContext mContext;

    private static Handler handler = null;


    public static H5PluginConfig config() {

        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = LaunchMiniPlugin.class.getName();
        config.scope = "page";
        config.setEvents("launchMiniProgram");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("launchMiniProgram");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        MyLog.i("test","come here");
        // Context and activity are stored before the action check, so every routed event replaces
        // them.
        mContext = context;
        activity = event.getActivity();
        if(event.getAction().equals("launchMiniProgram")){
            String appid = event.getParam().getString("appid");
            String originId = event.getParam().getString("miniProgramUserName");
            String path = event.getParam().getString("path");
            // appid comes straight from the page; a missing param gives null from getString, and
            // that null is passed on to createWXAPI.
            IWXAPI api = WXAPIFactory.createWXAPI(event.getActivity(), appid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // The target mini program is identified by miniProgramUserName, placed in the
            // request's userName field.
            req.userName = originId;
            req.path = path;
            // Always launches the release build; this handler never requests a development or
            // preview build.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // The boolean returned by sendReq is ignored, which is why the page gets no reply
            // either way.
            api.sendReq(req);
        }
        return true;
    }

}
