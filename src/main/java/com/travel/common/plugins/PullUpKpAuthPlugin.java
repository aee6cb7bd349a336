/*
 * Answers the page's "pullUpKpAuth" call by starting the SDK's login authorization on the current
 * activity and passing on the code it returns. The reply is asynchronous: handleEvent returns at
 * once, and the bridge result is sent from the SDK callback. Any other action that reaches this
 * plugin gets an immediate error reply with code "9".
 */
package com.travel.common.plugins;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.cyleza.auth12306.Auth;
import com.cyleza.auth12306.IAuthCallback;

public class PullUpKpAuthPlugin extends BasePlugin {
    private static final String TAG = "pullUpKpAuth";


    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        //插件实现类的全包名
        config.className = PullUpKpAuthPlugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("pullUpKpAuth");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("pullUpKpAuth");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.interceptEvent(event, bridgeContext);
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext bridgeContext) {
        super.handleEvent(event, bridgeContext);
        if (event.getAction().equals("pullUpKpAuth")) {
            // The page gets no reply until this callback runs, so the page waits for as long as
            // the SDK takes to call back.
            Auth.loginAuth(event.getActivity(), "YOUR_AUTH_APP_ID", new IAuthCallback() {
                @Override
                public void callback(String s) {
                    JSONObject jsonObject = new JSONObject();
                    // The code is forwarded exactly as received, with success "true", and is not
                    // checked for null or empty.
                    jsonObject.put("success", "true");
                    jsonObject.put("code", s);
                    bridgeContext.sendBridgeResult(jsonObject);
                    // The callback value is also written to the error-level system log under the
                    // "loginAuthSDKCallback" tag.
                    Log.e("loginAuthSDKCallback", "s:" + s);
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success", "false");
            jsonObject.put("error", "9");
            jsonObject.put("errorMessage", "Api调用错误");
            bridgeContext.sendBridgeResult(jsonObject);
        }

        // True is returned on both branches, including the rejected one.
        return true;
    }

}
