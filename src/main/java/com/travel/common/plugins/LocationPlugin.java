/*
 * Serves getCurrentPosition by running a one-shot high-accuracy AMap location request and sending
 * latitude and longitude back to every waiting page call. handleEvent queues the bridge context in
 * pendingContexts and requests fine location permission through RxPermissions when it is not yet
 * granted. getPositioning then replaces any running client with a new one that reports to this
 * plugin. onLocationChanged builds a success or error result, and sendToPending delivers it to
 * every queued context and empties the queue, so calls waiting at the same time share one fix.
 * onRelease stops and destroys the client.
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPlugin extends BasePlugin implements AMapLocationListener {
    private static final String TAG = "LocationPlugin";
    private LocationManager lm;
    /**
     * Maps AMap error codes to messages; setCode rebuilds it on every handleEvent, so it is always
     * filled before a result arrives.
     */
    private Map<Integer, String> map;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    H5BridgeContext h5BridgeContext;
    H5Event h5Event;
    /**
     * Each entry is a page call still owed one result; entries leave only on permission denial or
     * when a location result is broadcast.
     */
    private final List<H5BridgeContext> pendingContexts = new ArrayList<H5BridgeContext>();

    public static H5PluginConfig config() {
        H5PluginConfig h5PluginConfig = new H5PluginConfig();
        h5PluginConfig.bundleName = "com-travel-common";
        h5PluginConfig.className = LocationPlugin.class.getName();
        h5PluginConfig.scope = "page";
        h5PluginConfig.setEvents("getCurrentPosition");
        return h5PluginConfig;
    }

    /**
     * Covers codes 0 to 19 except 17; any code not listed produces an error result with no
     * errorMessage.
     */
    private void setCode() {

        map = new HashMap<Integer, String>();
        map.put(0, "定位成功");
        map.put(1, "一些重要参数为空，如context");
        map.put(2, "定位失败，由于仅扫描到单个wifi，且没有基站信息");
        map.put(3, "获取到的请求参数为空，可能获取过程中出现异常");
        map.put(4, "请求服务器过程中的异常，多为网络情况差，链路不通导致");
        map.put(5, "请求被恶意劫持，定位结果解析失败");
        map.put(6, "定位服务返回定位失败");
        map.put(7, "KEY鉴权失败");
        map.put(8, "Android exception常规错误");
        map.put(9, "定位初始化时出现异常");
        map.put(10, "定位客户端启动失败");
        map.put(11, "定位时的基站信息错误");
        map.put(12, "缺少定位权限");
        map.put(13, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
        map.put(14, "GPS 定位失败，由于设备当前 GPS 状态差");
        map.put(15, "定位结果被模拟导致定位失败");
        map.put(16, "当前POI检索条件、行政区划检索条件下，无可用地理围栏");
        map.put(18, "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式");
        map.put(19, "定位失败，由于手机没插sim卡且WIFI功能被关闭");

    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("getCurrentPosition");
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {
        // Stops before destroying so no further callbacks arrive after release.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        super.interceptEvent(event, context);
        // These fields are only recorded; replies are delivered through pendingContexts and never
        // through h5BridgeContext.
        h5BridgeContext = context;
        h5Event = event;
        return false;
    }

    @Override
    public boolean handleEvent(final H5Event event, H5BridgeContext context) {

        super.handleEvent(event, context);
        setCode();
        h5BridgeContext = context;
        h5Event = event;
        if ("getCurrentPosition".equals(event.getAction())) {
            final H5BridgeContext requestContext = context;
            // Queued before the permission check so a fix already in progress for another call
            // will also answer this one.
            pendingContexts.add(requestContext);
            Activity activity = event.getActivity();
            event.getActivity();
            lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            //校验权限
            if (ContextCompat.checkSelfPermission(event.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // The page's activity must be a FragmentActivity here, or the cast throws
                // ClassCastException.
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) event.getActivity());
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经获取权限
                            getPositioning(event.getActivity());
                        } else {
                            // 未获取权限
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("success", "false");
                            jsonObject.put("error", "9");
                            jsonObject.put("errorMessage", "Api调用错误");
                            // Removes only this call's context; other calls already waiting keep
                            // their place and still receive the next fix.
                            pendingContexts.remove(requestContext);
                            requestContext.sendBridgeResult(jsonObject);
                        }
                    }
                });
            } else {
                getPositioning(event.getActivity());
            }

        }
        return true;
    }

    /**
     * Sends the same object to every waiting call, then clears the list: two calls made before the
     * first fix both get the same lat and lng, and a later callback finds the list empty and sends
     * nothing.
     */
    private void sendToPending(JSONObject jsonObject) {
        for (H5BridgeContext pending : pendingContexts) {
            pending.sendBridgeResult(jsonObject);
        }
        pendingContexts.clear();
    }

    /**
     * Destroying the previous client abandons any fix it was still computing; its waiting contexts
     * stay queued and are answered by the new client's result.
     */
    public void getPositioning(Context context) {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mLocationOption = new AMapLocationClientOption();
        mlocationClient = new AMapLocationClient(context);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // Requests a single fix rather than repeated updates, so each handleEvent produces at most
        // one callback for the queue.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // With the cache enabled, the reported position may come from a cached fix instead of a
        // fresh one.
        mLocationOption.setLocationCacheEnable(true);
        mlocationClient.setLocationOption(mLocationOption);//设置参数
        mlocationClient.startLocation();//启动定位
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        JSONObject jsonObject = new JSONObject();
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                sb.append(
                        amapLocation.getCountry() + amapLocation.getProvince() + amapLocation.getCity()
                                + amapLocation.getProvince() + amapLocation.getDistrict() + amapLocation.getStreet()
                                + amapLocation.getStreetNum());

                double startLatitude = amapLocation.getLatitude();//纬度
                double startLongitude = amapLocation.getLongitude();//经度
                jsonObject.put("success", "true");
                // lat and lng go out as JSON numbers while success is the string "true".
                jsonObject.put("lat", startLatitude);
                jsonObject.put("lng", startLongitude);
                sendToPending(jsonObject);
            } else {
                jsonObject = new JSONObject();
                jsonObject.put("success", "false");
                jsonObject.put("error", "9");
                int errorCode = amapLocation.getErrorCode();
                // Scans the code table for the reported error: code 12 yields the
                // missing-permission message, while code 17 matches nothing and leaves
                // errorMessage unset.
                for (Map.Entry<Integer, String> vo : map.entrySet()) {
                    int key = vo.getKey();
                    if (key == errorCode) {
                        jsonObject.put("errorMessage", vo.getValue());
                    }
                }
                sendToPending(jsonObject);
            }
        } else {
            // A null location still empties the queue, so no call is left waiting without a reply.
            jsonObject = new JSONObject();
            jsonObject.put("success", "false");
            jsonObject.put("error", "9");
            jsonObject.put("errorMessage", "Api调用错误");
            sendToPending(jsonObject);
        }
    }


}
