/*
 * Holds the ad SDK's shared settings: fixed position codes, an app id, endpoint constants and a
 * network flag. init is the entry point that starts the splash-ad fetch through AdsSplashHttp2.
 */
package com.lanvoro.ads.library.ads;

import android.content.Context;
import android.util.Log;

public class AdsManager {
    public static final String HOME = "0033";
    public static final String NEWS = "0034";
    public static final String CINEMA = "0035";
    public static final String NOVEL = "0036";
    public static final String APP = "0037";
    public static final String ADD_FLOW = "0038";
    public static final String SPLASH = "0039";
    public static final String SPLASH_12306 = "0007";

    /**
     * appId, ADS and mpaas_ads_splash are not final, so callers may replace them before init. The
     * splash request reads mpaas_ads_splash at the moment init runs.
     */
    public static String appId = "your-app-id";
    public static String ADS = "https://ad.ads-portal.example/sdk/webservice/rest/appService/getAdAppInfo.json";

    public static final String CMS_ADS = "http://portal.wifi-portal.example/cms/adv/doGet/";
    public static boolean CRNet_WiFi = false;

    //m-pass启动广告
    public static String mpaas_ads_splash = "https://wifi.ads-portal.example/wifiapps/appFrontEnd/v2/appCtrl/tlAdv";

    public static final String ADS_LVYOUXIUXIAN = "https://ad.ads-portal.example/res/ad_lvxingxiuxian/lvxingxiuxian.html";

    /**
     * Needs a Context because the splash fetch reads the package version and stores its results
     * through it.
     */
    public static void init(Context con) {
        Log.i("AdsManager","init................");
        AdsSplashHttp2.init(con);
    }
}
