/*
 * Sets up shared HTTP state from a Context: points MyHttp at ApiService.HOST, registers headers
 * for app, device, token and train, copies the token into VHttp, gives OkHttpUtils a client with
 * 10-second timeouts, then copies MyHttp's headers into MyStringRequest.headers last, so the copy
 * includes every header added earlier.
 */
package com.torsanix;

import android.content.Context;
import android.os.Build;

import com.lanvoro.ads.library.http.MyStringRequest;
import com.lanvoro.ads.library.http.VHttp;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpConfig {
    /**
     * Header values are read once when init runs, so they reflect user and device state at that
     * moment.
     */
    public static void init(Context con) {
        // 初始化
        MyHttp.init(con);
        // 通用配置
        MyHttp.setBaseUrl(ApiService.HOST);
        // Level NONE keeps the logging interceptor from printing requests or responses.
        MyHttp.setDebug(HttpLoggingInterceptor.Level.NONE);
        // 通用 Header
        MyHttp.addHeader("User-Agent", "ZTCTL/Android/" + MyApk.getVersionName(con));
        MyHttp.addHeader("regChannel", "3");
        MyHttp.addHeader("devMac", MyDevice.getMac(con));
        MyHttp.addHeader("devOs", "Android");
        MyHttp.addHeader("appVer", MyApk.getVersionName(con));
        MyHttp.addHeader("devType", Build.MODEL);
        MyHttp.addHeader("accessToken", BeanUser.get(con).getAccessToken());
        // Logs only whether a token exists, not its value.
        MyLog.i("HttpConfig","accessToken set:"+(BeanUser.get(con).getAccessToken() != null));
        MyHttp.addHeader("devIp", MyDevice.getIp(con));
        // Concatenating an empty string turns the train number into text; a null reference would
        // become the word null.
        MyHttp.addHeader("trainNo", BeanUser.get(con).getTrainNo() + "");

        VHttp.accessToken = BeanUser.get(con).getAccessToken();

        // OkHttpUtils 客户端配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        // 广告接口 Headers 配置
        MyStringRequest.headers.putAll(MyHttp.headerInterceptor.getHeaders());
    }
}
