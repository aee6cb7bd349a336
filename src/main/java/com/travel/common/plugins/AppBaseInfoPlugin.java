/*
 * Answers the getAppBaseInfo bridge call with a map of app and device facts. These are the version
 * name and code, package, a device id from UTDevice, manufacturer, system version and the status
 * bar height in dp. getDevice collects the values, and handleEvent converts the map to JSON
 * through Gson and fastjson before sending it. The static px/dp helpers supply the dp conversion
 * for the bar height.
 */
package com.travel.common.plugins;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.google.gson.Gson;
import com.ut.device.UTDevice;
import com.fendator.base.utils.MyDevice;

import java.util.HashMap;
import java.util.Map;

/**
 *  获取APP基本信息
 */
public class AppBaseInfoPlugin extends BasePlugin {

    private static final String TAG="AppBaseInfoPlugin";

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = AppBaseInfoPlugin.class.getName();
        config.scope = "page";
        config.setEvents("getAppBaseInfo");
        return config;
    }

    /**
     * Empty override, so the base class's onInitialize log line is not written for this plugin.
     */
    @Override
    public void onInitialize(H5CoreNode coreNode) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("getAppBaseInfo");
        // The base call only logs, and the action is registered before it.
        super.onPrepare(filter);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        // Calls the base only for its log line, then returns false so that handleEvent receives
        // the event.
        super.interceptEvent(event, context);
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // The base call logs the action and parameters, and its return value is ignored.
        super.handleEvent(event, context);
        // 判断哪个action
        if (event.getAction().equals("getAppBaseInfo")) {
            Map<String, Object>  device=getDevice(event.getActivity());

            // 通过GSON转换
            Gson gson = new Gson();
            // Gson serialises the map to a string, which fastjson parses back into the JSONObject
            // type that sendBridgeResult accepts; the int barHeight stays a JSON number.
            String jsonImgList = gson.toJson(device);
            JSONObject myJson = JSONObject.parseObject(jsonImgList);

            // 返回
            context.sendBridgeResult(myJson);
        } else {
            // 未匹配的action，返回错误信息（success，error，errorMessage）
            JSONObject result = new JSONObject();
            // Error reply for any action other than getAppBaseInfo, using the string "false" and
            // error code "9".
            result.put("success", "false");
            result.put("error", "9");
            result.put("errorMessage", "Api调用错误");
            context.sendBridgeResult(result);
        }
        return true;
    }

    // px转dp
    public static int px2dip(Context context, float pxValue) {
        // Divides by density and adds 0.5 before truncating, which rounds to nearest for positive
        // values: 80 px at density 3.0 gives 26.67 + 0.5 = 27.17, stored as 27.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    // dp转px
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by density and rounds the same way: 24 dp at density 2.75 gives 66 + 0.5 =
        // 66.5, truncated to 66.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 获取状态栏高度
    private int getStatusBarHeight(Context activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the resource is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException, which is not caught here.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // 结果是像素
        int result = res.getDimensionPixelSize(resourceId);
        // 改成DP单位
        int val = px2dip(activity, result);
        return val;
    }

    // 获取设备信息
    public Map<String, Object> getDevice(Context activity) {

        // 获取状态栏的高度(DP)
        int barHeight = getStatusBarHeight(activity);

        // success is the string "true", the same string form this class uses for "false" in its
        // error reply.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", "true");
        //APP版本
        String appVer= MyDevice.getVersionName(activity);
        map.put("appVer", appVer);
        String Package= MyDevice.getPackageName(activity);
        map.put("package", Package);
        //构建版本号
        map.put("buildVer", MyDevice.getVersionCode(activity));
        //唯一标识
        String devId= UTDevice.getUtdid(activity);
        map.put("devId",devId);
        map.put("system", "Android");
        String manufacturer=MyDevice.getDeviceModel();
        map.put("manufacturer",manufacturer);
        String sysVersion=MyDevice.getSystemVersion();
        map.put("sysVersion", sysVersion);
        // Status bar height in dp, computed before the map is built.
        map.put("barHeight", barHeight);

        return map;
    }




    /**
     * Logs the version name followed directly by the version code, so "1.2.0" and 12 print as
     * "1.2.012"; nothing is logged when the package lookup fails.
     */
    private void showVersion(Context activity) {
        PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        String packageName = activity.getPackageName();
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            int versionCode = info.versionCode;
            String versionName = info.versionName;

            Log.i("AppVersion",versionName + versionCode);
        }
    }
}
