// Stand-in for mPaaS Nebula's com.alipay.mobile.nebula.provider.H5ConfigProvider: switches from the config
// service, by key (null when not set).
package com.alipay.mobile.nebula.provider;

public interface H5ConfigProvider {
    String getConfig(String key);
}
