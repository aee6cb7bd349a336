/*
 * Receives messages and tokens from the Alipay push SDK and re-sends each one inside the app as a
 * local broadcast on action "tt-action", with a push_type code telling receivers which kind it is.
 * A tapped message whose value parses into a BDataBean also opens its URL through an ACTION_VIEW
 * intent. Tokens are kept in static fields so other code can read the latest ones without waiting
 * for a broadcast. The SDK's default notification display is turned off.
 */
package com.travel.service;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.push.PushAppInfo;

public class PushMsgService extends AliPushRcvService {

    private static final String TAG = "pushTag";

    /**
     * Latest self-built channel token, set by handleActionId; it stays empty until that callback
     * runs, and being static it is shared across the process.
     */
    public static String mAdToken = "";
    /**
     * Latest third-party channel token, set by handleActionThirdId; empty until then.
     */
    public static String mThirdToken = "";

    // 自建渠道推送消息的广播key
    public static final String PUSH_SERVICE_ACTION = "tt-action";
    // 收到了推送消息
    public static final int TYPE_MSG = -1;
    // 收到了自建push的adtoken
    public static final int TYPE_INNER_PUSH_INIT = -2;
    // 收到了第三方push的token
    public static final int TYPE_THIRD_PUSH_INIT = -3;
    // 自建方式解绑
    public static final int TYPE_UN_BIND = -4;
    // 自建方式绑定
    public static final int TYPE_BIND = -5;

    @Override
    protected boolean useDefaultNotification(String s, String s1) {
        return false; //返回false,用于定制自己的展示逻辑
    }

    /**
     * Every message is broadcast first, clicked or not. Only a click on a message with a non-empty
     * value goes on to launch an activity.
     */
    @Override
    protected void handleActionReceived(String msgKey, String msgValue, boolean clickAction) {
        Intent i = new Intent(PUSH_SERVICE_ACTION);
        i.putExtra("push_type", TYPE_MSG);
        i.putExtra("push_key", msgKey);
        i.putExtra("push_value", msgValue);
        i.putExtra("clicked", clickAction);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        LoggerFactory.getTraceLogger().debug(TAG, "onHandleIntent sendLocalBroadcast: " + i.toString());

        if (!TextUtils.isEmpty(msgValue) && clickAction) {

            BDataBean bdata = BDataBean.create(msgValue);
            // If create returns null for a value it cannot turn into a bean, nothing is launched
            // and only the broadcast has happened.
            if (null != bdata) {
                String actionUrl = bdata.getUrl();

                // Any failure while building or starting the intent, such as no activity able to
                // handle the URL, is logged and dropped so the push callback does not throw.
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri u = Uri.parse(actionUrl);
                    intent.setData(u);
                    // NEW_TASK is required because startActivity is called from a Service context
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", "push");
                    intent.putExtra("content", bdata.toJson());
                    startActivity(intent);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
            }
        }
    }

    @Override
    protected void handleActionId(String adToken) {
        PushAppInfo info = new PushAppInfo(this.getApplicationContext());
        info.setAppToken(adToken);
        LoggerFactory.getTraceLogger().debug(TAG, "自建渠道的adToken: " + adToken);

        // 调用业务侧push接口发送广播
        Intent i = new Intent(PUSH_SERVICE_ACTION);
        // Receivers separate this token broadcast from message broadcasts by push_type alone,
        // since all of them share one action.
        i.putExtra("push_type", TYPE_INNER_PUSH_INIT);
        i.putExtra("push_token", adToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        mAdToken = adToken;
    }

    @Override
    protected void handleActionThirdId(String thirdId, int channel) {
        // start: 收到了channel渠道的thirdId

        LoggerFactory.getTraceLogger().debug(TAG, "第三方渠道的adToken: " + thirdId + "platformType: " + channel);

        // 调用业务侧push接口发送广播
        Intent i = new Intent(PUSH_SERVICE_ACTION);
        i.putExtra("push_type", TYPE_THIRD_PUSH_INIT);
        i.putExtra("push_thirdToken", thirdId);
        // The channel code goes with the token so receivers can tell which third-party platform
        // issued it.
        i.putExtra("push_channel", channel);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        mThirdToken = thirdId;

        // end: 收到了channel渠道的thirdId
    }


}
