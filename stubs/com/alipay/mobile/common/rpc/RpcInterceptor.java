// Stand-in for mPaaS RPC: an interceptor the RPC proxy runs before a call, after it, and on its failure.
package com.alipay.mobile.common.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

public interface RpcInterceptor {
    boolean preHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes, Class<?> interfaze, Method method,
                      Object[] methodParams, Annotation annotation, ThreadLocal<Map<String, Object>> extParams) throws RpcException;

    boolean postHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes, Class<?> interfaze, Method method,
                       Object[] methodParams, Annotation annotation) throws RpcException;

    boolean exceptionHandle(Object proxy, ThreadLocal<Object> result, byte[] reqBytes, Class<?> interfaze, Method method,
                            Object[] methodParams, RpcException e, Annotation annotation) throws RpcException;
}
