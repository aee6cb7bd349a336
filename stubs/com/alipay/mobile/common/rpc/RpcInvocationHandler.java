// Stand-in for mPaaS RPC: the invocation handler behind an RPC proxy.
package com.alipay.mobile.common.rpc;

import java.lang.reflect.InvocationHandler;

public interface RpcInvocationHandler extends InvocationHandler {
    Config getConfig();

    RpcInvokeContext getRpcInvokeContext();
}
