// Stand-in for mPaaS RPC: the per-proxy call context (request headers).
package com.alipay.mobile.common.rpc;

import java.util.Map;

public interface RpcInvokeContext {
    void addRequestHeader(String key, String value);

    Map<String, String> getRequestHeaders();
}
