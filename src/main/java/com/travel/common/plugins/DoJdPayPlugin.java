/*
 * Bridges a page's doJdPay call to a native payment screen and later returns the payment outcome
 * to that page. handleEvent stores the bridge context, the activity and a fresh result object,
 * then starts JdLoadingActivity with the order fields taken from the call's parameters. The
 * outcome comes back asynchronously as a JdEvent on the EventBus, which this plugin joins in
 * onInitialize and leaves in onRelease. Event parses the outcome's JSON, fills the stored result
 * object according to payStatus, and sends it through the stored bridge context, so a JdEvent only
 * produces a reply after handleEvent has run at least once on this instance.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.activity.JdLoadingActivity;
import com.travel.common.event.JdEvent;
import com.travel.common.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoJdPayPlugin extends BasePlugin {

    private static final String TAG = "DoJdPayPlugin";

    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;

    /**
     * Result object sent back to the page. handleEvent replaces it with an empty object on each
     * call and Event adds keys to it, so keys written for one outcome stay in it until handleEvent
     * runs again.
     */
    private JSONObject jsonObject;
    private JSONObject payobject;
    private Intent intent;
    /**
     * Bridge context of the most recent doJdPay call, which Event replies through. It stays null
     * until handleEvent runs, and while it is null Event returns early.
     */
    H5BridgeContext mContext;
    /**
     * Activity of the latest call, used by Event as the context for its Toast messages.
     */
    private Activity activity;
    private static Handler handler;

    /**
     * Registration settings for the H5 container: page scope, reached through the doJdPay event.
     */
    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = DoJdPayPlugin.class.getName();
        config.scope = "page";
        config.setEvents("doJdPay");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        // Subscribing here is what lets Event receive JdEvent posts. onRelease must undo it, or
        // the bus keeps holding a reference to this plugin after the page is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // Adds doJdPay to the actions this plugin receives.
        filter.addAction("doJdPay");
    }

    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        // Only logs the action; returning false leaves the event to be handled by handleEvent.
        log("event:" + event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        MyLog.i("test", "come here");
        // param is used without a null check, so the call must carry parameters.
        JSONObject param = event.getParam();
        mContext = bridgeContext;
        // A new result object for each call, so keys from an earlier payment are not sent along
        // with this one.
        jsonObject = new JSONObject();
        activity = event.getActivity();
        payobject = param.getJSONObject("data");
        if (event.getAction().equals("doJdPay")) {
            String orderId = param.getString("orderId");
            String merchant = param.getString("merchant");
            String appId = param.getString("appId");
            String signData = param.getString("signData");
            // A missing or empty merchant or appId falls back to a fixed default. orderId and
            // signData are passed on exactly as given, including null.
            if (merchant == null || merchant.equals("")) {
                merchant = "YOUR_JD_MERCHANT_ID";
            }
            if (appId == null || appId.equals("")) {
                appId = "YOUR_JD_APP_ID";
            }

            // The four order fields become extras of the same names for JdLoadingActivity.
            // handleEvent sends no reply itself; the page gets its answer only when Event later
            // runs on a JdEvent.
            intent = new Intent(event.getActivity(), JdLoadingActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("merchant", merchant);
            intent.putExtra("appId", appId);
            intent.putExtra("signData", signData);
            // If the event has no activity, no payment screen starts from this call.
            if (event.getActivity() != null){
                event.getActivity().startActivity(intent);
            }

        }
        // Returning true marks the event as handled even when the action is not doJdPay.
        return true;
    }

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
    /**
     * Runs on the main thread, which the Toast calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JdEvent event) {
        // Drops any result that arrives before a doJdPay call has been handled on this instance.
        if (mContext == null || jsonObject == null) {
            return;
        }
        String data = event.getResult();
        JSONObject jsonObject2 = new JSONObject();
        // event.getResult() must hold a JSON object string. errorCode and errorMessage stay null
        // when their keys are missing, and each branch below fills in what is absent.
        jsonObject2 = JSONObject.parseObject(data);
        String errorCode =  jsonObject2.getString("errorCode");
        String errorMessage = jsonObject2.getString("errorMessage");
        Log.e(TAG, event.getResult());
        String payStatus = jsonObject2.getString("payStatus");
        // A successful payment replies only with success=true and carries no error fields.
        if (payStatus.equals("JDP_PAY_SUCCESS"))
        {
            jsonObject.put("success",true);
        }
        else if (payStatus.equals("JDP_PAY_CANCEL")) {
            // Cancel and no-action outcomes report code 9 under the key error, while the failure
            // branch below uses the key errorCode.
            jsonObject.put("success", false);
            jsonObject.put("error", "9");
            jsonObject.put("errorMessage", "取消支付");
            Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();

        }
        else if (payStatus.equals("JDP_PAY_NOTHING")) {
            // The no-action outcome replies without showing a toast.
            jsonObject.put("success", false);
            jsonObject.put("error", "9");
            jsonObject.put("errorMessage", "无操作");

        }
        else if (payStatus.equals("JDP_PAY_FAIL")) {
            // 支付异常
            if (errorCode != null)
            {
                // With a code but no message, the message is looked up from the code. For example,
                // errorCode 0008 gives the signature-check failure text, and a code missing from
                // the table gives the unknown-error text. A code that already comes with a message
                // keeps both values as sent.
                if (errorMessage == null)
                {
                    String errMsg = "";
                    switch (errorCode) {
                        case "0001":
                            errMsg = "订单不存在或者订单查询异常";
                            break;

                        case "0002":
                            errMsg = "订单已完成";
                            break;
                        case "0003":
                            errMsg = "订单已取消";
                            break;

                        case "0004":
                            errMsg = "商户信息不匹配";
                            break;

                        case "0005":
                            errMsg = "获取不到用户pin";
                            break;

                        case "0006":
                            errMsg = "参数异常";
                            break;
                        case "0007":
                            errMsg = "获取不到商户秘钥";
                            break;
                        case "0008":
                            errMsg = "验签失败";
                            break;
                        case "0009":
                            errMsg = "查询商户信息不存在";
                            break;
                        case "0010":
                            errMsg = "appKey无效";
                            break;
                        case "1000":
                            errMsg = "网络错误";
                            break;
                        case "1001":
                            errMsg = "网络超时";
                            break;
                        case "1009":
                            errMsg = "网络异常";
                            break;
                        case "999998":
                            errMsg = "用户手动取消";
                            break;
                        case "999999":
                            errMsg = "系统异常";
                            break;
                        case "CASH000000":
                            errMsg = "商户收单异常";
                            break;

                        case "CASH000001":
                            errMsg = "系统请求失败";
                            break;
                        case "CASH000002":
                            errMsg = "支付异常";
                            break;
                        case "CASH000003":
                            errMsg = "登录超时";
                            break;
                        case "CASH000004":
                            errMsg = "支付验签失败";
                            break;

                        case "CASH000005":
                            errMsg = "支付金额异常";
                            break;
                        case "CASH000006":
                            errMsg = "商户解密异常";
                            break;
                        case "CASH000007":
                            errMsg = "校验商户签名异常";
                            break;
                        case "CASH000008":
                            errMsg = "获取短信验证码失败";
                            break;
                        case "CASH000009":
                            errMsg = "此卡不支持在线支付";
                            break;
                        case "CASH000010":
                            errMsg = "用户卡ID出错";
                            break;
                        case "CASH000011":
                            errMsg = "生日输入错误";
                            break;
                        case "CASH000012":
                            errMsg = "验证码校验失败";
                            break;
                        case "CASH000013":
                            errMsg = "生日校验次数超过6次";
                            break;
                        case "CASH000014":
                            errMsg = "商户提交参数异常";
                            break;
                        case "CASH000015":
                            errMsg = "扫码支付临时订单信息获取异常";
                            break;
                        case "CASH000018":
                            errMsg = "该商户信息不存在";
                            break;
                        case "CASH000019":
                            errMsg = "该商户DES秘钥不存在";
                            break;
                        case "CASH000024":
                            errMsg = "商户提交参数异常";
                            break;

                        default:
                            errMsg = "未知错误";
                    }
                    errorMessage = errMsg;
                }

            }
            else{
                // With no code, the reverse table derives the code from the message. For example,
                // the network-timeout text gives 1001, and text that is not in the table gives 9.
                // The forward table maps both CASH000014 and CASH000024 to the same text, so this
                // lookup returns CASH000014 for that text. With neither value present, both
                // default to 9 and the unknown-error text.
                if (errorMessage != null)
                {
                    String errMsg3 = "";
                    switch (errorMessage) {
                        case "订单不存在或者订单查询异常":
                            errMsg3 = "0001";
                            break;

                        case "订单已完成":
                            errMsg3 = "0002";
                            break;
                        case "订单已取消":
                            errMsg3 = "0003";
                            break;

                        case "商户信息不匹配":
                            errMsg3 = "0004";
                            break;

                        case "获取不到用户pin":
                            errMsg3 = "0005";
                            break;

                        case "参数异常":
                            errMsg3 = "0006";
                            break;
                        case "获取不到商户秘钥":
                            errMsg3 = "0007";
                            break;
                        case "验签失败":
                            errMsg3 = "0008";
                            break;
                        case "查询商户信息不存在":
                            errMsg3 = "0009";
                            break;
                        case "appKey无效":
                            errMsg3 = "0010";
                            break;
                        case "网络错误":
                            errMsg3 = "1000";
                            break;
                        case "网络超时":
                            errMsg3 = "1001";
                            break;
                        case "网络异常":
                            errMsg3 = "1009";
                            break;
                        case "用户手动取消":
                            errMsg3 = "999998";
                            break;
                        case "系统异常":
                            errMsg3 = "999999";
                            break;
                        case "商户收单异常":
                            errMsg3 = "CASH000000";
                            break;

                        case "系统请求失败":
                            errMsg3 = "CASH000001";
                            break;
                        case "支付异常":
                            errMsg3 = "CASH000002";
                            break;
                        case "登录超时":
                            errMsg3 = "CASH000003";
                            break;
                        case "支付验签失败":
                            errMsg3 = "CASH000004";
                            break;

                        case "支付金额异常":
                            errMsg3 = "CASH000005";
                            break;
                        case "商户解密异常":
                            errMsg3 = "CASH000006";
                            break;
                        case "校验商户签名异常":
                            errMsg3 = "CASH000007";
                            break;
                        case "获取短信验证码失败":
                            errMsg3 = "CASH000008";
                            break;
                        case "此卡不支持在线支付":
                            errMsg3 = "CASH000009";
                            break;
                        case "用户卡ID出错":
                            errMsg3 = "CASH000010";
                            break;
                        case "生日输入错误":
                            errMsg3 = "CASH000011";
                            break;
                        case "验证码校验失败":
                            errMsg3 = "CASH000012";
                            break;
                        case "生日校验次数超过6次":
                            errMsg3 = "CASH000013";
                            break;
                        case "商户提交参数异常":
                            errMsg3 = "CASH000014";
                            break;
                        case "扫码支付临时订单信息获取异常":
                            errMsg3 = "CASH000015";
                            break;
                        case "该商户信息不存在":
                            errMsg3 = "CASH000018";
                            break;
                        case "该商户DES秘钥不存在":
                            errMsg3 = "CASH000019";
                            break;


                        default:
                            errMsg3 = "9";
                    }
                    errorCode = errMsg3;
                }
                else{
                    errorCode = "9";
                    errorMessage = "未知错误";
                }
            }
            // By this point every branch above has set both values, so a failure reply always
            // carries errorCode and errorMessage and always shows a code:message toast.
            jsonObject.put("success",false);
            if (errorCode != null)
                jsonObject.put("errorCode",errorCode);
            if (errorMessage != null)
                jsonObject.put("errorMessage",errorMessage);

            if (errorCode != null && errorMessage != null)
                Toast.makeText(activity, errorCode+":"+errorMessage, Toast.LENGTH_SHORT).show();
        }
        else{
            // Any other payStatus value is reported as an unknown error with code 9.
            jsonObject.put("success",false);
            jsonObject.put("error", "9");
            jsonObject.put("errorMessage", "未知错误");
            Toast.makeText(activity, "9:未知错误", Toast.LENGTH_SHORT).show();
        }
        // Every path that gets past the early return replies exactly once through the stored
        // context.
        mContext.sendBridgeResult(jsonObject);
    }
}
