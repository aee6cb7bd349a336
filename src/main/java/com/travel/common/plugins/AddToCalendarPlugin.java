/*
 * Bridge plugin that takes event details from a page call, passes them to
 * CalendarUtils.addCalendarEvent and replies with the outcome. The action name and TAG are the
 * same string, so config(), onPrepare and the check in handleEvent all agree on it. handleEvent
 * stores the bridge context and a fresh reply object in fields before calling the helper. For a
 * matching call it sends one result, either success or error code 9.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.common.untils.CalendarUtils;
import com.travel.common.utils.MyLog;

/**
 * 描述：添加事件到日历并设置提醒
 */

public class AddToCalendarPlugin extends BasePlugin  {
    private static final String TAG="addToCalendar";

    /**
     * Both fields are overwritten on each handleEvent call and hold the context and reply of the
     * latest call.
     */
    H5BridgeContext mContext;
    private JSONObject jsonObject;

    public static H5PluginConfig config() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-travel-common";
        config.className = AddToCalendarPlugin.class.getName();
        config.scope = "page";
        config.setEvents(TAG);
        return config;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction(TAG);
    }

    /**
     * Overrides the base version without calling it, so no interceptEvent log line is written;
     * returning false leaves the event to handleEvent.
     */
    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // fastjson getString returns null for a missing key, so absent fields are passed on as
        // null, and the timestamps and beforeMinutes stay strings here.
        JSONObject jsonInput = event.getParam();
        String title       = jsonInput.getString("title");
        String description = jsonInput.getString("description");
        String location    = jsonInput.getString("location");
        String startTimestamp = jsonInput.getString("startTimestamp");
        String endTimestamp = jsonInput.getString("endTimestamp");
        String isString     = jsonInput.getString("hasAlert");
        // Only the exact text "true" turns the alert on. A JSON boolean true also reads as "true",
        // while "TRUE", "1" or a missing key give false.
        boolean hasAlert = true;
        if(!"true".equals(isString)){
            hasAlert = false;
        }
        String beforeMinutes = jsonInput.getString("beforeMinutes");
        String URL = jsonInput.getString("URL");
        MyLog.i("AddToCalendarPlugin","title:"+title);
        MyLog.i("AddToCalendarPlugin","description:"+description);
        MyLog.i("AddToCalendarPlugin","location:"+location);
        MyLog.i("AddToCalendarPlugin","startTimestamp:"+startTimestamp);
        MyLog.i("AddToCalendarPlugin","endTimestamp:"+endTimestamp);
        MyLog.i("AddToCalendarPlugin","hasAlert:"+hasAlert);
        MyLog.i("AddToCalendarPlugin","beforeMinutes:"+beforeMinutes);

        mContext = context;
        jsonObject = new JSONObject();
        try {
            // For any other action nothing is sent back, yet the method still returns true.
            if (event.getAction().equals(TAG)) {
                boolean flag = CalendarUtils.addCalendarEvent(mContext.getActivity(),title,description,location,startTimestamp,endTimestamp,hasAlert,beforeMinutes,URL);
                // Success is reported with the boolean true, but failure uses the string "false"
                // with error "9", so callers must accept both types.
                if(flag) {
                    jsonObject.put("success", true);
                    MyLog.i("AddToCalendarPlugin","日历添加成功");
                }
                else {
                    jsonObject.put("success", "false");
                    jsonObject.put("error", "9");
                    jsonObject.put("errorMessage", "Api调用错误");
                    MyLog.i("AddToCalendarPlugin","日历添加失败");
                }
                mContext.sendBridgeResult(jsonObject);
            }
        } catch (Exception e) {
            // Any exception from the helper or from sending gets the same error-9 reply, sent
            // again through the same context.
            jsonObject.put("success", "false");
            jsonObject.put("error", "9");
            jsonObject.put("errorMessage", "Api调用错误");
            mContext.sendBridgeResult(jsonObject);
            e.printStackTrace();
        }

        // Returning true marks the event as handled whatever the outcome.
        return true;
    }
    
    void log(String msg){
        LoggerFactory.getTraceLogger().info(TAG, msg);

    }
}
