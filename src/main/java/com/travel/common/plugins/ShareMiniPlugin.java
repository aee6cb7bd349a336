/*
 * Shares a mini-program card to a chat through the WeChat open SDK when the page calls
 * "shareMiniProgram". handleEvent reads the card fields from the page parameters and builds a
 * WXMiniProgramObject. It wraps that in a WXMediaMessage with a thumbnail decoded from base64 and
 * sends it as a request to the chat scene. handleEvent sends no bridge result back to the page and
 * simply returns true.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.utils.MyLog;

public class ShareMiniPlugin extends BasePlugin {
    private static final String TAG = "DoAliPayPlugin";

    H5BridgeContext mContext;
    private static Handler handler;
    private Activity activity;

    public static H5PluginConfig config() {
        /*** 插件基础配置信息描述，请注意不要抛出任何异常 */
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        //插件实现类的全包名
        config.className = ShareMiniPlugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("shareMiniProgram");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("shareMiniProgram");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event event,
                               final H5BridgeContext bridgeContext) {
        MyLog.i("test", "come here");
        mContext = bridgeContext;
        activity = event.getActivity();
        if (event.getAction().equals("shareMiniProgram")) {
            String appid = event.getParam().getString("appid");
            String miniProgramUserName = event.getParam().getString("miniProgramUserName");
            String path = event.getParam().getString("path");
            String webPageUrl = event.getParam().getString("webPageUrl");
            String withShareTicket = event.getParam().getString("withShareTicket");
            String hdImageData = event.getParam().getString("hdImageData");
            String title = event.getParam().getString("title");
            String description = event.getParam().getString("description");
            String appId = appid;
            // A new SDK API object is created for each call from the appid the page sends.
            IWXAPI api = WXAPIFactory.createWXAPI(event.getActivity(), appId);
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // When webPageUrl is missing or empty, a fixed link is used instead.
            miniProgramObj.webpageUrl = TextUtils.isEmpty(webPageUrl) ? "http://www.qq.com" : webPageUrl; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = miniProgramUserName;     // 小程序原始id
            //跳转到小程序首页的话这里这里传空串
            miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;                    // 小程序消息title
            msg.description = description;               // 小程序消息desc
            // When hdImageData is missing or empty, thumbData is null and the card goes out
            // without a thumbnail.
            msg.thumbData = getImageDataWithBase64(hdImageData);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id is "miniProgram" followed by the current time in milliseconds; at millisecond
            // 5000 it would be "miniProgram5000".
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;   //分享到对话
            // The boolean that sendReq returns is ignored, so a failed hand-off is not reported to
            // the page.
            api.sendReq(req);
        }
        return true;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Accepts plain base64 or a data URI. For "data:image/png;base64,XYZ", only the text after the
     * first comma, "XYZ", is passed to Base64.decode.
     */
    public static byte[] getImageDataWithBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        if (base64.startsWith("data:image")) {
            // The split needs a comma. A "data:image" string without one throws
            // ArrayIndexOutOfBoundsException, and malformed base64 makes Base64.decode throw
            // IllegalArgumentException.
            byte[] buffer = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            return buffer;
        }
        byte[] buffer = Base64.decode(base64, Base64.DEFAULT );
        return buffer;
    }

}
