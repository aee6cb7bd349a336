/*
 * Pays an order through the Alipay PayTask on a worker thread, using the order fields a "doAliPay"
 * event carries under "data". handleEvent resets the per-request fields and calls payByAli.
 * payByAli builds the order string, runs the blocking payV2 call on a new thread and posts the raw
 * result to mHandler. The handler turns the status into a success or failure object and sends it
 * through the bridge context captured for that request.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.sdk.app.PayTask;
import com.travel.common.listener.PayResult;
import com.travel.common.utils.MyLog;
import com.torsanix.wxapi.OrderInfoUtil2_0;

import java.util.HashMap;
import java.util.Map;

public class DoAliPayPlugin extends BasePlugin {
    private static final String TAG = "DoAliPayPlugin";
    H5BridgeContext mContext;
    private static Handler handler;
    private Activity activity;
    /**
     * Replaced on every doAliPay. Each payment keeps its own object and context, so an earlier
     * result is never sent to a later request.
     */
    private JSONObject jsonObject;
    private JSONObject payobject;

    public static H5PluginConfig config() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "com-travel-common";
        pluginConfig.className = DoAliPayPlugin.class.getName();
        pluginConfig.scope = "page";
        pluginConfig.setEvents("doAliPay");
        return pluginConfig;
    }

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        h5EventFilter.addAction("doAliPay");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        // Only logs the action, and returning false leaves the event to handleEvent.
        log("event:" + event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        MyLog.i("test", "come here");
        JSONObject jsonInput = event.getParam();
        mContext = h5BridgeContext;
        jsonObject = new JSONObject();
        activity = event.getActivity();
        // The params must contain a "data" object. Without it payobject is null and payByAli
        // throws. That exception is caught below and reported to the page as a failure.
        payobject = jsonInput.getJSONObject("data");

        // The params are read before this check, and any other action returns true without paying.
        if (event.getAction().equals("doAliPay")) {
            try {
                payByAli();
            } catch (Exception e) {
                // Reached only for exceptions thrown on this thread by payByAli, such as a null
                // data object. The page then gets success false with the exception message.
                e.printStackTrace();
                JSONObject errorObject = new JSONObject();
                errorObject.put("success", false);
                errorObject.put("errorMessage", e.getMessage());
                h5BridgeContext.sendBridgeResult(errorObject);
            }
        }
        return true;
    }


    /**
     * Tags pay results, and handleMessage acts only on messages with this what value.
     */
    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;

    public void payByAli() {

        // 封装支付参数
        Map<String, String> keyValues = new HashMap<>();
        // app_id
        keyValues.put("app_id", payobject.getString("app_id"));
        // Ten fields are copied from data. A key that data lacks is stored as null, because
        // fastjson getString returns null for it.
        keyValues.put("biz_content", payobject.getString("biz_content"));
        keyValues.put("charset", payobject.getString("charset"));
        keyValues.put("method", payobject.getString("method"));
        keyValues.put("sign_type", payobject.getString("sign_type"));
        keyValues.put("sign", payobject.getString("sign"));
        keyValues.put("timestamp", payobject.getString("timestamp"));
        keyValues.put("version", payobject.getString("version"));

        keyValues.put("notify_url", payobject.getString("notify_url"));

        keyValues.put("format", payobject.getString("format"));

        // 把参数列表拼接成字符串
        final String orderParam = OrderInfoUtil2_0.buildOrderParam(keyValues);
        // These locals are read by the runnable instead of the fields, which the next handleEvent
        // replaces.
        final H5BridgeContext bridgeContext = mContext;
        final JSONObject resultObject = jsonObject;

        // 启动支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderParam, true);
                // payV2 returns only when the payment flow ends, which is why it runs on this
                // thread. The result goes back through mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // Slot order is 0 for the result map, 1 for the bridge context and 2 for the
                // result object. It must match the casts in handleMessage.
                msg.obj = new Object[]{result, bridgeContext, resultObject};
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付回调
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that creates this plugin, so
        // handleMessage runs there and not on the pay thread.
        @Override
        public void handleMessage(Message msg) {
            MyLog.i("test111", "come here");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) ((Object[]) msg.obj)[0]);
                    H5BridgeContext bridgeContext = (H5BridgeContext) ((Object[]) msg.obj)[1];
                    JSONObject resultObject = (JSONObject) ((Object[]) msg.obj)[2];
                    payResult.getResult();
                    // If resultStatus is null, TextUtils.equals is false and the failure branch
                    // runs.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        resultObject.put("success", true);
                        bridgeContext.sendBridgeResult(resultObject);
                    } else {
                        // Any status other than "9000" sends success false, with the raw status in
                        // error and the memo text in errorMessage.
                        resultObject.put("success", false);
                        resultObject.put("error", resultStatus);
                        resultObject.put("errorMessage", payResult.getMemo());
                        bridgeContext.sendBridgeResult(resultObject);
                    }
                    break;
                }

            }
        }
    };

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
