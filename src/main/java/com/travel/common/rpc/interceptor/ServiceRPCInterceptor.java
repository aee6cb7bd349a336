/*
 * Intercepts mPaaS RPC calls. Before each call, preHandle runs a login check on the thread's
 * result holder and returns true. postHandle returns true without doing anything. exceptionHandle
 * turns failures into user feedback. On failure, the operation type and error code are checked
 * against three static sets that are filled at class load, and a match drops the exception
 * silently. Code 1002 goes to the shared RPCExceptionHandler singleton. Other codes become a long
 * toast whose text is picked from string resources by code, with the code added in parentheses.
 */
package com.travel.common.rpc.interceptor;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.Config;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.travel.common.R;
import com.travel.common.rpc.RPCExceptionHandler;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Map;

/**
 * 自定义RPC Interceptor
 * 
 * 执行Proxy方法的时候 它的执行顺序是：preHandle->method->postHandle
 * 1.出现异常的时候走这个方法， public boolean exceptionHandle(Object proxy, ThreadLocal<Object>
 * result, byte[] reqBytes, Class<?> interfaze, Method method, Object[]
 * methodParams, RpcException e, Annotation annotation) throws RpcException
 * 
 * 2.返回值之前 走这个方法 postHandle(Object proxy, ThreadLocal<Object> result, byte[]
 * reqBytes, Class<?> interfaze, Method method, Object[] methodParams,
 * Annotation annotation) throws RpcException
 * 
 * 3.传递值之前走这个 preHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes,
 * Class<?> interfaze, Method method, Object[] methodParams, Annotation
 * annotation, ThreadLocal<Map<String, Object>> cunstomMap) throws RpcException
 */
public class ServiceRPCInterceptor implements RpcInterceptor {

    public static final boolean IS_DNS_SYNC = true;

    /**
     * Used as the log tag by the hooks and by the login helpers.
     */
    private final String TAG = ServiceRPCInterceptor.class.getSimpleName();

    private final String KEY_TOKEN = "tk";

    /**
     * Only used to seed MOBILE_TICKET_RPC_CODE in the static block.
     */
    private static final int RPC_EXCEPTION_TICKET_NEEDLOGIN = 90000;// 重新登陆区分

    /**
     * Operation types whose exceptions never produce a toast or reach RPCExceptionHandler. The set
     * is public and mutable, so entries added elsewhere at run time also suppress feedback.
     */
    public static final HashSet<String> MPAAS_RPC_OPERATIONTYPE = new HashSet<String>(); // mpass rpc operatetype 处理

    /**
     * A second operation-type set, checked the same way; a match in either set is enough to
     * suppress feedback.
     */
    public static final HashSet<String> MPAAS_RPC_TICKET_OPERATIONTYPE = new HashSet<String>(); // mpass rpc operatetype 处理

    /**
     * Error codes that are suppressed whatever the operation type; after the static block it holds
     * only 90000, and contains is called with the autoboxed getCode() value.
     */
    public static final HashSet<Integer> MOBILE_TICKET_RPC_CODE = new HashSet<Integer>(); // 自定义的 rpc error code

    static {
        // Filled once when the class loads; shouldNotTipException reads these sets on every
        // failure.
        MPAAS_RPC_OPERATIONTYPE.add("alipay.client.getUnionResource");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.client.switches.all.get.afterloginPb");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.client.updateVersion");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.security.device.data.report");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.appListCmd.get");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.appListCmd.reGet");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.staticData.report");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.appList.get");
        MPAAS_RPC_OPERATIONTYPE.add("alipay.security.errorLog.collect");

        MPAAS_RPC_TICKET_OPERATIONTYPE.add("com.cars.otsmobile.initNewSysCache");
        MPAAS_RPC_TICKET_OPERATIONTYPE.add("com.cars.otsmobile.initStation");
        MPAAS_RPC_TICKET_OPERATIONTYPE.add("com.cars.otsmobile.resNewAll");

        MOBILE_TICKET_RPC_CODE.add(RPC_EXCEPTION_TICKET_NEEDLOGIN);
    }

    /**
     * 使用NDS 配置
     */
    public boolean IS_USE_NDS = true;

    /**
     * 域名
     */
    private final String HOST = "mobile.12306.cn";

    public ServiceRPCInterceptor() {

    }

    @Override
    public boolean preHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes,
            Class<?> interfaze, Method method, Object[] methodParams, Annotation annotation,
            ThreadLocal<Map<String, Object>> cunstomMap) throws RpcException {
        // Its boolean result is ignored, and it catches every Throwable itself, so preHandle
        // always returns true.
        checkIfNeedLogin(method, methodParams, result);
        return true;
    }

    @Override
    public boolean postHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes,
            Class<?> interfaze, Method method, Object[] methodParams, Annotation annotation)
            throws RpcException {
        return true;
    }

    @Override
    public boolean exceptionHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes,
            Class<?> interfaze, Method method, Object[] methodParams, RpcException e,
            Annotation annotation) throws RpcException {
        // Runs before the try block, so proxy must be a java.lang.reflect.Proxy whose handler is
        // an RpcInvocationHandler; otherwise the cast or getInvocationHandler throws out of this
        // method.
        RpcInvocationHandler rpcInvocationHandler = (RpcInvocationHandler) Proxy.getInvocationHandler(proxy);
        Config config = rpcInvocationHandler.getConfig();
        config.getUrl();

        try {

            // Suppressed exceptions skip both branches. For example, a failure with code 90000, or
            // one whose operation type is alipay.client.updateVersion, shows nothing.
            if (!shouldNotTipException(e)) {// 老逻辑tip
                if (1002 != e.getCode()) {
                    // 走老逻辑
                    rpcExceptionHandler(e);// 其它异常
                } else { // 请求失败
                    // Code 1002 hands over the full call context, unlike the toast path, which
                    // sees only the exception.
                    RPCExceptionHandler.getInstance().onRPCException(proxy, result, reqBytes,
                            interfaze, method, methodParams, e, annotation);
                }
            }
        } catch (Throwable throwable) {
            // Failures while giving feedback are logged and not rethrown, so the hook still
            // returns true.
            LoggerFactory.getTraceLogger().error(TAG, throwable);
        }
        return true;
    }

    /**
     * Maps an error code to a long toast: listed codes are matched first, and the default branch
     * groups the rest by numeric range.
     */
    private void rpcExceptionHandler(RpcException e) {
        int errorCode = e.getCode();
        // Added to every message; for example, code 3 shows the SSL error text followed by (3).
        String errorCodeStr = "(" + errorCode + ")";
        LoggerFactory.getTraceLogger().info("rpcExceptionHandler", "error code = " + errorCode);
        LogCatUtil.debug("AlipayExceptionHandlerAgent", "get alert value:" + e.getAlert()); // for debug
        MicroApplicationContext mMicroApplicationContext = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext();
        Context mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        switch (e.getCode()) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                mMicroApplicationContext.Toast(
                        mContext.getString(R.string.exception_network_error_retry) + errorCodeStr,
                        Toast.LENGTH_LONG);
                break;
            case 2:
            case 15:
                mMicroApplicationContext.Toast(
                        mContext.getString(R.string.exception_network_error_check_network)
                                + errorCodeStr, Toast.LENGTH_LONG);
                break;
            case 3:
                mMicroApplicationContext.Toast(
                        mContext.getString(R.string.exception_network_error_ssl_error) + errorCodeStr,
                        Toast.LENGTH_LONG);
                break;
            case 4: // 网络连接依然超时
            case 5:
                mMicroApplicationContext.Toast(
                        mContext.getString(R.string.exception_network_slow) + errorCodeStr,
                        Toast.LENGTH_LONG);
                break;
            // 这些错误码不提示
            case 11:
            case 12:
                break;
            case 16:
                mMicroApplicationContext.Toast(
                        mContext.getString(R.string.exception_network_error_wait_retry)
                                + errorCodeStr, Toast.LENGTH_LONG);
                break;

            // 网络超过requst限制
            case 18:
                mMicroApplicationContext.Toast(
                        mContext.getString(R.string.exception_network_trafic_beyond_limit)
                                + errorCodeStr, Toast.LENGTH_LONG);

                break;
            default:
                // Worked examples: 404 falls in 400–499 and shows the check-network text plus
                // (404). 503 falls in 100–599 and shows the wait-and-retry text. 700 or -1 show
                // e.getMsg() plus the code. Code 1002 never gets here, because exceptionHandle
                // sends it elsewhere.
                int errCode = e.getCode();
                if (errCode >= 400 && errCode < 500) {
                    /*-------------------header错误码4xx 返回提示： 请检查网络并重试---------*/
                    mMicroApplicationContext.Toast(mContext
                            .getString(R.string.exception_network_error_check_network)
                            + errorCodeStr, Toast.LENGTH_LONG);
                } else if (errCode >= 100 && errCode < 600) {

                    mMicroApplicationContext.Toast(mContext
                            .getString(R.string.exception_network_error_wait_retry) + errorCodeStr,
                            Toast.LENGTH_LONG);
                } else {
                    // If getMsg() returns null, string concatenation shows the word null before
                    // the code.
                    mMicroApplicationContext.Toast(e.getMsg() + errorCodeStr, Toast.LENGTH_LONG);
                }
                break;

        }

    }

    private boolean checkIfNeedLogin(Method method, Object[] methodParams,
            ThreadLocal<Object> result) {
        try {
            // Reads whatever the current thread's result holder contains; a value that is not a
            // String is serialized with fastjson.
            Object returnObj = result.get();
            String resultStr;
            if (returnObj instanceof String) {
                resultStr = (String) returnObj;
            } else {
                resultStr = JSON.toJSONString(returnObj);
            }
            // 根据rpc返回值判断是否需要重新登录
            JSONObject resultJsonObj = null;
            String succ_flag = null;

            if (resultJsonObj != null && "-5".equals(succ_flag)) {
                LoggerFactory.getTraceLogger()
                        .debug(TAG, "succ_flag is -5 , means this rpc needs login status");
                goLogin();// 验证登录
            }
        } catch (Throwable throwable) {
            // Any failure, including a serialization error, is logged and swallowed; the method
            // returns false in every case.
            LoggerFactory.getTraceLogger().error(TAG, throwable);
        }
        return false;
    }

    private void goLogin() {

        try {
            // 仅记录调用栈
            throw new RuntimeException("goLogin stacktrace");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

    }

    /**
     * 获取rpc上下文。
     */
    private RpcInvokeContext getRpcInvokeContext(Object object) {
        // Same cast as exceptionHandle, so the argument must be an RPC proxy built on
        // RpcInvocationHandler.
        RpcInvocationHandler rpcInvocationHandler = (RpcInvocationHandler) Proxy.getInvocationHandler(object);
        return rpcInvocationHandler.getRpcInvokeContext();
    }

    private String getStringFromByte(byte[] bytes) {
        String rs;
        try {
            // Decodes the whole array as UTF-8; a null array throws at bytes.length.
            rs = new String(bytes, 0, bytes.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            rs = new String(bytes, 0, bytes.length);
        }
        return rs;
    }

    /**
     * 当前exception是否不需要tipException
     */
    private boolean shouldNotTipException(RpcException exception) {
        // True when any one of the three checks matches; a null operation type simply fails both
        // set lookups.
        return MPAAS_RPC_OPERATIONTYPE.contains(exception.getOperationType())
                || MOBILE_TICKET_RPC_CODE.contains(exception.getCode())
                || MPAAS_RPC_TICKET_OPERATIONTYPE.contains(exception.getOperationType());
    }

}
