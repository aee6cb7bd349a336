// Stand-in for mPaaS RPC: the configuration of an RPC proxy (the gateway URL).
package com.alipay.mobile.common.rpc;

public interface Config {
    String getUrl();
}
