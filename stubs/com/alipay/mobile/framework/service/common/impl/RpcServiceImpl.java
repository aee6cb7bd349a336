// Stand-in for mPaaS RPC: the framework's RPC service. A proxy of an RPC interface posts each call to the mPaaS
// gateway: POST <gateway> with the header Operation-Type (the method's @OperationType) and the JSON array of the
// call's arguments as the body. A reply with HTTP 200 and no failing "Result-Status" header (1000 = success) is
// the result: the body itself for a String method, else the body read as JSON into the return type. Failures
// throw RpcException (HTTP status, Result-Status with its "Memo", or 2 when the network fails). The gateway is
// <app.server>/mgw.htm when the system property app.server is set, else the manifest meta-data "mobilegw.url".
// Interceptors added for an annotation run before the call, after it and on its failure, as in mPaaS.
package com.alipay.mobile.framework.service.common.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.Config;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getRpcProxy wraps each interface in a Handler, and every call runs the matching interceptors
 * around call(), which posts to gatewayUrl() and decodes the reply; interceptors are matched by
 * the annotations on the called method, one interceptor per annotation type.
 */
public class RpcServiceImpl extends RpcService {
    private final Map<Class<? extends Annotation>, RpcInterceptor> interceptors =
            new LinkedHashMap<Class<? extends Annotation>, RpcInterceptor>();

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public synchronized void addRpcInterceptor(Class<? extends Annotation> clazz, RpcInterceptor interceptor) {
        interceptors.put(clazz, interceptor);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getRpcProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new Handler(clazz));
    }

    /** The gateway address: app.server's /mgw.htm, else the manifest meta-data "mobilegw.url" (null if neither). */
    String gatewayUrl() {
        String server = System.getProperty("app.server");
        if (server != null && server.length() > 0) {
            // A server value ending in slashes yields exactly one slash before mgw.htm.
            return server.replaceAll("/+$", "") + "/mgw.htm";
        }
        try {
            Context app = getMicroApplicationContext().getApplicationContext();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("mobilegw.url");
        } catch (Exception e) {
            return null;
        }
    }

    private class Handler implements RpcInvocationHandler, Config, RpcInvokeContext {
        private final Class<?> iface;
        private final Map<String, String> headers = new HashMap<String, String>();

        Handler(Class<?> iface) {
            this.iface = iface;
        }

        public Config getConfig() { return this; }
        public RpcInvokeContext getRpcInvokeContext() { return this; }
        public String getUrl() { return gatewayUrl(); }
        public synchronized void addRequestHeader(String key, String value) { headers.put(key, value); }
        public synchronized Map<String, String> getRequestHeaders() { return new HashMap<String, String>(headers); }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered locally: identity equality and hash, and a fixed
                // name for toString.
                if ("equals".equals(method.getName())) return proxy == args[0];
                if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                return iface.getName() + " RPC proxy";
            }
            OperationType op = method.getAnnotation(OperationType.class);
            if (op == null) {
                // A method without @OperationType fails with code 9 before any interceptor runs.
                throw new RpcException(9, method.getName() + " has no @OperationType");
            }
            byte[] reqBytes = JSON.toJSONBytes(args == null ? new Object[0] : args);
            ThreadLocal<Object> result = new ThreadLocal<Object>();
            ThreadLocal<Map<String, Object>> ext = new ThreadLocal<Map<String, Object>>();
            ext.set(new HashMap<String, Object>());
            Map<RpcInterceptor, Annotation> active = new LinkedHashMap<RpcInterceptor, Annotation>();
            synchronized (RpcServiceImpl.this) {
                for (Map.Entry<Class<? extends Annotation>, RpcInterceptor> e : interceptors.entrySet()) {
                    Annotation a = method.getAnnotation(e.getKey());
                    if (a != null) active.put(e.getValue(), a);
                }
            }
            for (Map.Entry<RpcInterceptor, Annotation> e : active.entrySet()) {
                // An interceptor returning false ends the call without any network request,
                // returning whatever it put in result (null otherwise).
                if (!e.getKey().preHandle(proxy, result, reqBytes, iface, method, args, e.getValue(), ext)) {
                    return result.get();
                }
            }
            try {
                result.set(call(op.value(), reqBytes, method.getGenericReturnType()));
            } catch (RpcException e) {
                e.setOperationType(op.value());
                // Every matching interceptor sees the failure, and the exception is then rethrown.
                for (Map.Entry<RpcInterceptor, Annotation> i : active.entrySet()) {
                    i.getKey().exceptionHandle(proxy, result, reqBytes, iface, method, args, e, i.getValue());
                }
                throw e;
            }
            for (Map.Entry<RpcInterceptor, Annotation> e : active.entrySet()) {
                e.getKey().postHandle(proxy, result, reqBytes, iface, method, args, e.getValue());
            }
            return result.get();
        }

        private Object call(String operationType, byte[] body, Type returnType) {
            String gateway = gatewayUrl();
            if (gateway == null) {
                throw new RpcException(2, "no RPC gateway configured");
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(gateway).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Operation-Type", operationType);
                for (Map.Entry<String, String> h : getRequestHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                int code = conn.getResponseCode();
                if (code != 200) {
                    throw new RpcException(code, "HTTP " + code);
                }
                String status = conn.getHeaderField("Result-Status");
                if (status != null && !"1000".equals(status.trim())) {
                    int resultStatus;
                    try {
                        resultStatus = Integer.parseInt(status.trim());
                    } catch (NumberFormatException e) {
                        // A Result-Status that is not a number is reported as 1002.
                        resultStatus = 1002;
                    }
                    throw new RpcException(resultStatus, conn.getHeaderField("Memo"));
                }
                String text = read(conn.getInputStream());
                if (returnType == void.class || returnType == Void.class) return null;
                if (returnType == String.class) return text;
                return JSON.parseObject(text, returnType);
            } catch (IOException e) {
                throw new RpcException(2, e.toString());
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
