/*
 * Serves the hotel module's JavaScript actions. It shows or hides the navigation bar and goes back
 * in CordovaWebViewActivity. It opens the login screen when no access token is stored, opens a
 * hotel page, and starts payment. execute stores the callback and activity and creates fresh
 * cordovaContest and cordovaResCode objects on every call; actions it does not match go to
 * BasePlugin.execute. For payment, toPay registers this plugin with EventBus, reshapes the order
 * JSON and starts PayWXActivity or PayZFBActivity. The EventPayPlugin event then reaches callback,
 * which reports to the last stored callbackContext and unregisters.
 */
package com.torsanix.plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendator.base.bean.BeanUser;
import com.my.pay.BeanPay;
import com.my.pay.Data;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayZFBActivity;
import com.torsanix.App;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.activity.LoginActivity;
import com.torsanix.bean.CordovaResCode;
import com.torsanix.bean.Template;
import com.torsanix.bean.WebConfig;
import com.torsanix.util.ChannelUtil;
import com.torsanix.util.CordovaContest;

import net.sourceforge.simcpux.PayWXActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 酒店模块 <br/>
 */
public class HotelPlugin extends BasePlugin {
    //回调接口
    private CallbackContext callbackContext;
    //当事对象
    private Activity activity;
    //接口返回对象
    private CordovaResCode cordovaResCode;

    //接口返回码
    private CordovaContest cordovaContest;

    @Override
    public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        activity = cordova.getActivity();
        cordovaContest = new CordovaContest();
        cordovaResCode = new CordovaResCode();
        if(App.TagON) {
            Log.d("SONG","action:"+action+"  args "+args.toString());
        }
        if (PluginUntil.getList().contains(action)) {
            if (action.equals(PluginUntil.showHideNavigationBar)) {//自定义关闭头部
                // UI actions act only inside CordovaWebViewActivity; in any other activity they
                // still return true but do nothing.
                if (activity instanceof CordovaWebViewActivity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String action = "";
                                // A missing or empty argument leaves action as "", which matches
                                // neither branch. The match ignores case, so "HIDE" also hides.
                                if(args != null && args.length() > 0 && !TextUtils.isEmpty(args.getString(0))){
                                    action = args.getString(0);
                                }

                                if ("hide".equalsIgnoreCase(action)) {
                                    ((CordovaWebViewActivity) activity).hideNavigationBar();
                                } else if ("show".equalsIgnoreCase(action)) {
                                    ((CordovaWebViewActivity) activity).showNavigationBar();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                return true;
            }else if (action.equals(PluginUntil.dismissHotel)) {//自定义关闭
                if (activity instanceof CordovaWebViewActivity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CordovaWebViewActivity) activity).goBack();
                        }
                    });

                }
                return true;
            } else if (action.equals(PluginUntil.showLogin)) {//自定义登录页
                // A null, empty or whitespace-only token opens LoginActivity; no result is sent to
                // JavaScript either way.
                String token = BeanUser.get(activity).getAccessToken();
                if (!StringUtils.isNotBlank(token)) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                return true;
            } else if (action.equals(PluginUntil.showHotel)) {//自定义打开指定页
                // Stays the default config when args is empty or parsing below fails.
                WebConfig config = new WebConfig();

                if(args != null && args.length()>0){
                    try {
                        config = new Gson().fromJson(args.getJSONObject(0).toString(),WebConfig.class);
                        // An empty url is built from appendPath: appendPath "?id=5" gives
                        // "hotel/index.html?id=5".
                        if(config != null && TextUtils.isEmpty(config.url)){
                            config.url = "hotel/index.html"+config.appendPath;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.d("SONG","config.url "+config.url +" config.appendPath "+config.appendPath);
                // A url opens CordovaWebViewActivity with that url and the navigation-bar flag;
                // otherwise App.gotoDetail handles the config using the hotel template's channel.
                if(config != null && !TextUtils.isEmpty(config.url)){
                    Intent intent = new Intent(activity.getApplicationContext(), CordovaWebViewActivity.class);
                    intent.putExtra("showNavigationBar",config.showNavigationBar);
                    intent.putExtra("url",config.url);
                    activity.startActivity(intent);
                }else{
                    App.get().gotoDetail(ChannelUtil.getChannel(activity, Template.HOTEL.getValue()), "", "",config);
                }

                return true;
            }else if (action.equals(PluginUntil.payOrder)) {//调整支付
                if(args != null && args.length() > 0) {
                    // Missing "payType" or "data" throws JSONException out of execute.
                    String payType = args.getJSONObject(0).getString("payType");
                    String orderJson = args.getJSONObject(0).getString("data");
                    toPay(payType, orderJson);
                }
                return true;
            }
        }
        return super.execute(action, args, callbackContext);
    }




    /**
     * EventBus rejects a second registration of the same subscriber, so the check lets repeated
     * payments reuse one registration.
     */
    private void toPay(String payType, String json) {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // These replacements turn a quoted nested object into a real one. {"data":"{\"a\":1}"}
        // loses its backslashes, then "{ becomes { and }" becomes }, giving {"data":{"a":1}}.
        // Backslashes inside values are removed too.
        String json1=json.replace("\\","");
        String json2=json1.replace("\"{","{");
        String json3=json2.replace("}\"","}");
        Gson gson = new Gson();
        Log.i("jsonmy",json3);
        // As PayDialog.wx: payType 1 opens WeChat pay with data.data's fields (an object once unquoted
        // above), 2 hands the order (BeanPay) to Alipay; the outcome comes back as EventPayPlugin.
        if ("1".equals(payType)) {
            Data data = gson.fromJson(gson.fromJson(json3, JsonObject.class).getAsJsonObject("data").get("data"), Data.class);
            activity.startActivity(new Intent(activity, PayWXActivity.class).putExtra("appId", data.getAppid())
                    .putExtra("partnerId", data.getMch_id()).putExtra("prepayId", data.getPrepay_id())
                    .putExtra("nonceStr", data.getNonce_str()).putExtra("timeStamp", data.getTimestamp())
                    .putExtra("sign", data.getSign()));
        } else if ("2".equals(payType)) {
            // Any other payType starts no activity, so no payment event follows and the callback
            // gets no result.
            activity.startActivity(new Intent(activity, PayZFBActivity.class).putExtra("bean", gson.fromJson(json3, BeanPay.class)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(EventPayPlugin event) {
        // Only status "1" counts as success; every other status sends an error with an empty
        // message.
        if("1".equals(event.status)){
            sendPluginSucces(activity, callbackContext,"");
        }else{
            sendPluginError(activity,callbackContext,"");
        }

        // After one result the plugin stops listening until toPay registers it again.
        EventBus.getDefault().unregister(this);
        Log.i("HotelPlugin","callback......"+event.status);
    }
}
