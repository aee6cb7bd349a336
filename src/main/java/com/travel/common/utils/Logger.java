/*
 * Reports behaviour events to the mPaaS behaviour logger, using the seed and use-case id constants
 * declared here. Every field goes into a Behavor, the ext map's entries become extension
 * parameters, and the event is sent under the name "event". getMap turns flat key/value varargs
 * into that ext map. getConfigEvent picks the success or failure use case from whether a config
 * value came back. Failures are written to the trace logger under TAG and never thrown to callers.
 */
package com.travel.common.utils;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 日志上报
 */
public class Logger {

    //此项目上报的业务类型
    public static final String MPAAS_12306 = "12306mpaas";


    public static final String TAG = "Logger";
    //配置 seedid
    public static final String SEEDID_ConfigService = "ConfigService";
    //版本升级 seedid
    public static final String SEEDID_CheckUpdate = "CheckUpdate";
    public static final String SEEDID_RpcInterrupter  = "RpcInterrupter";

    //异常 usecaseid
    public static final String USECASEID_Exception = "Exception";
    //异常处理逻辑
    public static final String USECASEID_ExceptionHandle = "ExceptionHandle";
    //不需要做提示的异常
    public static final String USECASEID_ShouldNotTipException = "ShouldNotTipException";

    //configService 异常 usercaseId
    public static final String USECASEID_CONFIG_FAIL = "getValueFailed";
    //configService 成功 usercaseId
    public static final String USECASEID_CONFIG_SUCCESS = "getValueSuccess";

    //Upgrade 升级提示 usecaseId
    public static final String USECASEID_ShowAlert = "showAlert";
    //Upgrade 升级弹框，确定点击 usecaseId
    public static final String USECASEID_ClickAlert = "clickAlert";

    //updateTk usecaseId
    public static final String USECASEID_UpdateTk = "updateTk";

    public static final String USECASEID_OnLimit = "onLimit";
    /**
     * rpc 通用异常
     */
    public static final String USECASEID_RpcResult = "rpcResult";

    public static final String USECASEID_AuthLogin = "authLogin";

    public static final String USECASEID_UpgradeOnException = "onException";


    /**
     * Setters run in a fixed order before the single event call, so a failure part way leaves
     * nothing sent. The catch logs it instead.
     */
    public static void event(int loggerLevel, String behaviourPro, String seedId, String usercaseId,
                             String param1, String param2, String param3, Map<String, String> ext) {
        try {
            Behavor ticketBehavor = new Behavor();
            // A negative level, such as the -1 passed by the shorter overload, keeps the Behavor's
            // default level.
            if (loggerLevel >= 0) {
                ticketBehavor.setLoggerLevel(loggerLevel);
            }
            ticketBehavor.setBehaviourPro(behaviourPro);
            ticketBehavor.setSeedID(seedId);
            ticketBehavor.setUserCaseID(usercaseId);
            ticketBehavor.setParam1(param1);
            ticketBehavor.setParam2(param2);
            ticketBehavor.setParam3(param3);
            if (ext != null) {
                Set<Map.Entry<String, String>> entries = ext.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // Null entries are skipped. Null keys or values still reach addExtParam as
                    // they are.
                    if (entry != null) {
                        ticketBehavor.addExtParam(entry.getKey(), entry.getValue());
                    }
                }
            }
            LoggerFactory.getBehavorLogger().event("event", ticketBehavor);
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error(TAG, throwable);
        }
    }


    /**
     * @param behaviourPro 产品名称
     * @param seedId       功能点id
     * @param usercaseId   用例id
     * @param ext          拓展信息
     */
    public static void event(String behaviourPro, String seedId, String usercaseId, Map<String, String> ext) {
        // Passes -1 for the level and no params, so only product, seed, use case and ext are set.
        event(-1, behaviourPro, seedId, usercaseId, null, null, null, ext);
    }


    /**
     * 构造  {Map <key1，value1> <key2, value2>::::: };
     *
     * @param keyAndValue key value键值对
     * @return
     */
    public static HashMap<String, String> getMap(String... keyAndValue) {
        // Stays null only when the varargs array itself is null. An empty call returns an empty
        // map.
        HashMap<String, String> ext = null;
        if (keyAndValue != null) {
            try {
                ext = new HashMap<String, String>();
                String key = "";
                for (int i = 0; i < keyAndValue.length; i++) {
                    //偶数为key,其他为value
                    if (i % 2 == 0) {
                        key = keyAndValue[i];
                    } else {
                        ext.put(key, keyAndValue[i]);
                    }
                }
            } catch (Throwable throwable) {
                LoggerFactory.getTraceLogger().error(TAG, throwable);
                ext = null;
            }
        }
        return ext;
    }


    /**
     * 根据结果上报成功失败，注意:里面捕获全部异常
     *
     * @param key
     * @param result
     */
    public static void getConfigEvent(String key, String result) {
        // Null and "" both count as empty and so as a failure. getConfigEvent("k", "") reports
        // getValueFailed with ext {key=k, value=}.
        try {
            event(MPAAS_12306, SEEDID_ConfigService,
                    TextUtils.isEmpty(result) ? USECASEID_CONFIG_FAIL : USECASEID_CONFIG_SUCCESS,
                    getMap("key", key, "value", result));
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error(TAG, throwable);
        }
    }


}
