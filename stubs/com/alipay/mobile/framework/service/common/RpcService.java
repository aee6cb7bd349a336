// Stand-in for mPaaS RPC: the framework's RPC service: proxies for RPC interfaces, and the interceptors they run.
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.annotation.Annotation;

public abstract class RpcService extends ExternalService {
    public abstract <T> T getRpcProxy(Class<T> clazz);

    public abstract void addRpcInterceptor(Class<? extends Annotation> clazz, RpcInterceptor interceptor);
}
