/*
 * Opens the app's share dialog for "shareWeb" using content, image, title and url from the page.
 * Each field starts as "" and is replaced only when its key is present. If any field is still
 * empty, the page gets an error with code "-1" and no dialog is shown. On success nothing is sent
 * back. The image goes to the dialog's constructor, and title, url and content are passed to show.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.socketcraft.util.StringUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.view.ShareDialog;

public class Shareplugin extends H5SimplePlugin {
    private static final String TAG = "Shareplugin";
    H5Event h5Event;
    H5BridgeContext h5BridgeContext;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "android-phone-mobilesdk-rpc";
        //插件实现类的全包名
        log("Shareplugin.class.getName():" + Shareplugin.class.getName());
        config.className = Shareplugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("shareWeb");
        return config;
    }


    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("shareWeb");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        super.interceptEvent(event, bridgeContext);
        h5BridgeContext = bridgeContext;
        h5Event = event;
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext bridgeContext) {
        super.handleEvent(event, bridgeContext);
        h5BridgeContext = bridgeContext;
        h5Event = event;
        log("test plugin event:" + event.getAction() + "testerShare");
        log(" :event.getParam()" + event.getParam().toString() + "testerShare");
        if ("shareWeb".equals(event.getAction())) {
            String content = "";
            String image = "";
            String title = "";
            String url = "";
            // A key that is present but mapped to null makes the field null instead of keeping the
            // "" default.
            if (event.getParam().containsKey("content")) {
                content = event.getParam().getString("content");
            }
            if (event.getParam().containsKey("image")) {
                image = event.getParam().getString("image");
            }
            if (event.getParam().containsKey("title")) {
                title = event.getParam().getString("title");
            }
            if (event.getParam().containsKey("url")) {
                url = event.getParam().getString("url");
            }
            // All four fields are required. For example, a call with title, url and content but no
            // image is rejected before any dialog is built.
            if (StringUtils.isEmpty(content)
                    || StringUtils.isEmpty(image)
                    || StringUtils.isEmpty(title)
                    || StringUtils.isEmpty(url)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "-1");
                jsonObject.put("errorMessage", "参数不完整");
                bridgeContext.sendBridgeResult(jsonObject);
                // Returning here after the error reply skips the dialog.
                return true;
            }
            ShareDialog shareDialog = new ShareDialog(event.getActivity(),image);
            // The argument order matters: image goes to the constructor, then title, url and
            // content, in that order, go to show.
            shareDialog.show(title, url, content);

        }
        // Other actions and the successful path both return without sending a reply.
        return true;
    }


    static void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }

}
