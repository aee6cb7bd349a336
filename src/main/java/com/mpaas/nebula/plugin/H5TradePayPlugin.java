/*
 * Handles the tradePay bridge call by paying through the Alipay SDK's PayTask. It passes the
 * page's orderStr to the SDK unchanged, or builds one from a tradeNO, runs payV2 on a background
 * executor and posts the SDK's status code with a memo back to the page. onPrepare probes for the
 * PayTask class and records the outcome in a static flag; while that flag is false, handleEvent
 * returns false for every event.
 */
package com.mpaas.nebula.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class H5TradePayPlugin extends H5SimplePlugin {

    private static final String TAG = "H5TradePayPlugin";

    private static final String TRADE_PAY = "tradePay";

    /**
     * Status strings compared with the code the SDK returns; each one listed below gets its own
     * memo, and any other code gets none.
     */
    private static final String RESULT_CODE_SUCCESS = "9000";
    private static final String RESULT_CODE_FAIL = "4000";
    private static final String RESULT_CODE_CANCEL = "6001";
    private static final String RESULT_CODE_NETWORK_ERROR = "6002";
    private static final String RESULT_CODE_UNKNOWN_RESULT = "6004";
    private static final String RESULT_CODE_WORKING = "8000";
    private static final String RESULT_PARAM_WRONG = "4001";

    /**
     * Static, so one successful probe in onPrepare enables every instance.
     */
    private static boolean isAlipaySDKIntegrated = false;

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(TRADE_PAY);
        try {
            // Looked up by name, so a build without the SDK fails here inside the catch rather
            // than when PayTask is first used.
            Class.forName("com.alipay.sdk.app.PayTask");
            isAlipaySDKIntegrated = true;
        } catch (Throwable e) { // java.lang.ClassNotFoundException or java.lang.VerifyError
            LoggerFactory.getTraceLogger().warn(TAG, "unable to find alipay sdk", e);
        }
    }

    /**
     * Joins fields with '^'; e.g. version name 1.2 gives appid=alipay^system=android^version=1.2.
     */
    private String getAppEnv(Context context) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("appid=");
        sBuilder.append("alipay");// 表示支付宝,注意:这里不要修改
        sBuilder.append("^system=android");// android表示安卓平台,注意:这里不要修改
        sBuilder.append("^");
        sBuilder.append("version=").append(getVersionName(context));
        return sBuilder.toString();
    }

    /**
     * 获取版本名
     *
     * @param ctx 上下文对象
     * @return 返回应用的版本号
     */
    private String getVersionName(Context ctx) {
        // Stays empty if the lookup throws, so appenv then ends in "version=".
        String versionName = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            String packageName = ctx.getPackageName();
            int flags = PackageManager.GET_CONFIGURATIONS;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds key="value" pairs joined by '&', adding bizcontext and extern_token only when they
     * are non-empty. The call in handleEvent, with a tradeNO of T1, gives
     * app_name="alipay"&appenv="..."&trade_no="T1"&biz_type="trade".
     */
    private String buildOrderStr(String tradeNO, Context context, String tinyAppID,
                                 boolean isAlipay, String externToken) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("app_name=\"").append(isAlipay ? "alipay" : "tb").append("\"");
        sBuilder.append("&");
        sBuilder.append("appenv=\"").append(getAppEnv(context)).append("\"");
        sBuilder.append("&");
        sBuilder.append("trade_no=\"").append(tradeNO).append("\"");
        if (!TextUtils.isEmpty(tinyAppID)) {
            sBuilder.append("&");
            // The quoted value holds a small JSON object that marks the tiny app scene and its id.
            sBuilder.append("bizcontext=\"").append("{\"sc\":\"tinyapp\",\"tinyAppId\":\"")
                .append(tinyAppID).append("\"}").append("\"");
        }
        sBuilder.append("&");
        sBuilder.append("biz_type=\"trade\"");
        if (!TextUtils.isEmpty(externToken)) {
            sBuilder.append("&");
            sBuilder.append("extern_token=\"").append(externToken).append("\"");
        }

        return sBuilder.toString();
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        // Returning false leaves the event unhandled, so this plugin sends the page no result.
        if (!isAlipaySDKIntegrated) {
            LoggerFactory.getTraceLogger().info(TAG, "alipay sdk is not integrated, will skip.");
            return false;
        }
        JSONObject param = event.getParam();
        // tradeNO is read only when orderStr is empty, and an empty tradeNO as well sends
        // INVALID_PARAM.
        String orderStr = param.getString("orderStr");
        if (TextUtils.isEmpty(orderStr)) {
            String tradeNO = param.getString("tradeNO");
            if (TextUtils.isEmpty(tradeNO)) {
                context.sendError(H5Event.Error.INVALID_PARAM.ordinal(), "参数错误");
                return true;
            } else {
                orderStr = buildOrderStr(tradeNO, event.getActivity(), "", true, "");
            }
        }
        // 构造PayTask 对象
        final PayTask payTask = new PayTask(event.getActivity());
        final String finalOrderStr = orderStr;
        // payV2 blocks until the payment flow ends, so it runs on the NORMAL executor while
        // handleEvent returns true at once.
        H5Utils.getExecutor("NORMAL").execute(new Runnable() {
            @Override
            public void run() {
                Map<String,String> result = payTask.payV2(finalOrderStr,true);
                ResultInfo info = new ResultInfo(result);
                JSONObject resultJson = new JSONObject();
                // The same code is sent under both the resultCode and code keys.
                resultJson.put("resultCode", info.code);
                resultJson.put("code", info.code);
                // Only success with a non-null result carries the SDK's memo and result; e.g. 9000
                // with a null result matches no branch and gets no memo.
                if (RESULT_CODE_SUCCESS.equals(info.code) && info.result != null) {
                    resultJson.put("memo", info.memo);
                    resultJson.put("result", info.result);
                } else if (RESULT_CODE_WORKING.equals(info.code)){
                    resultJson.put("memo", "正在处理中");
                } else if (RESULT_CODE_UNKNOWN_RESULT.equals(info.code)) {
                    resultJson.put("memo", "未知支付结果");
                } else if (RESULT_CODE_CANCEL.equals(info.code)) {
                    resultJson.put("memo", "取消支付");
                } else if (RESULT_CODE_FAIL.equals(info.code)) {
                    resultJson.put("memo", "支付订单失败");
                } else if (RESULT_CODE_NETWORK_ERROR.equals(info.code)) {
                    resultJson.put("memo", "网络连接出错");
                } else if (RESULT_PARAM_WRONG.equals(info.code)) {
                    resultJson.put("memo", "支付参数错误");
                }
                context.sendBridgeResult(resultJson);
            }
        });
        return true;
    }
}
