package com.travel.common.plugins;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.activity.MainActivityGPS_DC;

/**
 * Handles "openStationNav". It opens the indoor map MainActivityGPS_DC: of the station named by its
 * code from entry page "M", else of the station found by location.
 */
public class OpenStationNavPlugin extends H5SimplePlugin {
    private static final String TAG = "OpenStationNavPlugin";
    private String stationTelecode;
    private String entryPage;
    private Intent intent;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        //插件实现类的全包名
        config.className = OpenStationNavPlugin.class.getName();
        //插件的作用域, page表示作用于当前的页面 ; session表示所有的页面
        config.scope = "page";
        //该插件所需要支持的event事件, 可配置多个
        config.setEvents("openStationNav");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        //通过filer添加需要监听和监控的Event事件
        filter.addAction("openStationNav");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        log("event:" + event.getAction());
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        JSONObject pram = event.getParam();
        JSONObject newJsonObject = new JSONObject();
        // Either value is null when its key is missing; the branch below treats that as the
        // fallback case.
        stationTelecode = pram.getString("stationTelecode");
        entryPage = pram.getString("entryPage");

        if (event.getAction().equals("openStationNav")) {
            try {
                intent = new Intent();

                // Only a non-null code together with entryPage exactly "M" picks the station's map.
                // A code sent with any other entry page still goes to MainActivityGPS_DC.
                if (stationTelecode != null && entryPage != null && entryPage.equals("M")) {
                    intent.putExtra("stationCode", stationTelecode);
                    intent.setClass(event.getActivity(), MainActivityGPS_DC.class);
                }else {
                    intent.setClass(event.getActivity(), MainActivityGPS_DC.class);
                }
                event.getActivity().startActivity(intent);
            } catch (Exception e) {
                // A failed start is only printed, so the page still receives the reply below.
                e.printStackTrace();
            }
        }
        //返回结果给H5
        bridgeContext.sendBridgeResult(newJsonObject);
        return true;
    }

    void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
}
